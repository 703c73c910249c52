package app.nearby2

import data.api.PreferenceStore

/**
 * Class carrying a PreferenceStore constructor property and declaring no body.
 */
class NearbyBaseUseCase(private val nearbyRepository: PreferenceStore)
