package app.usecase

import guide.GuideState

class NearbyShipmentActivateUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isSynced; each call goes back to the repository.
	 */
	fun check() = configRepository.isSynced()
}
