/*
 * Forwards a boolean getter and setter directly to PreferenceStore methods, keeping no state of
 * its own.
 */
package app.nearby2

import data.api.PreferenceStore

class NearbyDutyUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyDuty(): Boolean = nearbyRepository.isNotificationEnabled()

    fun setNearbyDuty(duty: Boolean) {
        nearbyRepository.setOnboardingShown(duty)
    }
}
