/*
 * Passes one boolean read and one boolean write straight to the injected PreferenceStore, keeping
 * no state.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyActiveUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyActive(): Boolean = nearbyRepository.isOnboardingShown()

    fun setNearbyActive(isShow: Boolean) {
        nearbyRepository.setNotificationEnabled(isShow)
    }
}
