package app.usecase

import guide.RemoteConfigSource

class NearbyShipmentActivateUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isNearbyShipment; each call goes back to the repository.
	 */
	fun check() = configRepository.isNearbyShipment()
}
