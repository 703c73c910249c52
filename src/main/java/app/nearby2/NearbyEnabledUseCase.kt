/*
 * Returns the PreferenceStore's isSyncPending result directly, with no state or caching.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyEnabledUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyEnabled(): Boolean = nearbyRepository.isSyncPending()
}
