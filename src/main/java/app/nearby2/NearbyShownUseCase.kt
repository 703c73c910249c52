/*
 * Forwards one boolean read and one boolean write to PreferenceStore methods, holding no state.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyShownUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyShown(): Boolean = nearbyRepository.isAlarmScheduled()

    fun setNearbyShown(isShow: Boolean) {
        nearbyRepository.setLocationEnabled(isShow)
    }
}
