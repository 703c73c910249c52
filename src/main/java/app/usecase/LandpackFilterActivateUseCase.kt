package app.usecase

import guide.RemoteConfigSource

class LandpackFilterActivateUseCase(
	private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isLandpackFilter; each call goes back to the repository.
	 */
	fun check() = configRepository.isLandpackFilter()
}
