/*
 * Delegates one boolean read and one boolean write to PreferenceStore calls without holding any
 * state.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyFlaggedUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyFlagged(): Boolean = nearbyRepository.isLocationEnabled()

    fun setNearbyFlagged(isShow: Boolean) {
        nearbyRepository.setAlarmScheduled(isShow)
    }
}
