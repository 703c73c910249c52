/*
 * Returns the PreferenceStore's last update time as a Long, without caching.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyUpdateTimeUseCase(private val nearbyRepository: PreferenceStore) {
    fun getNearbyUpdateTime(): Long = nearbyRepository.getLastUpdateTime()
}
