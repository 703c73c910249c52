package app.nearby2

import data.api.PreferenceStore

class NearbyVisibleUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyVisible(): Boolean = nearbyRepository.isDropOffEnabled()

    /**
     * The repository's setSyncPending stores the moving-marker onboarding flag that its
     * isDropOffEnabled, and so isNearbyVisible, reads back.
     */
    fun setNearbyVisible(isShow: Boolean) {
        nearbyRepository.setSyncPending(isShow)
    }
}
