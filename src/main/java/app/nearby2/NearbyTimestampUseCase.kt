/*
 * Returns the PreferenceStore's expiry time as a Long, without caching.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyTimestampUseCase(private val nearbyRepository: PreferenceStore) {
    fun getNearbyTimestamp(): Long = nearbyRepository.getExpiryTime()
}
