/*
 * Returns the PreferenceStore's retry count unchanged, with no state or caching.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyLimitUseCase(private val nearbyRepository: PreferenceStore) {
    fun getNearbyLimit(): Int = nearbyRepository.getRetryCount()
}
