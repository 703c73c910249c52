package app.usecase

import guide.GuideState

class JagopackFilterActivateUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isPending; each call goes back to the repository.
	 */
	fun check() = configRepository.isPending()
}
