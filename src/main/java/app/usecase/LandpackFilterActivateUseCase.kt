package app.usecase

import guide.GuideState

class LandpackFilterActivateUseCase(
	private val configRepository: GuideState
) {
	/**
	 * Forwards to isLoading; each call goes back to the repository.
	 */
	fun check() = configRepository.isLoading()
}
