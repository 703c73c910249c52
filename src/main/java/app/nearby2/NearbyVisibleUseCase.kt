package app.nearby2

import data.api.PreferenceStore

class NearbyVisibleUseCase(private val nearbyRepository: PreferenceStore) {
    fun isNearbyVisible(): Boolean = nearbyRepository.isDropOffEnabled()

    /**
     * Writes the sync-pending flag, while isNearbyVisible reads drop-off-enabled.
     */
    fun setNearbyVisible(isShow: Boolean) {
        nearbyRepository.setSyncPending(isShow)
    }
}
