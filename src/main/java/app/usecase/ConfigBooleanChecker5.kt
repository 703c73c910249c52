package app.usecase

import guide.GuideState

class ConfigBooleanChecker5(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isActive; each call goes back to the repository.
	 */
	fun check() = configRepository.isActive()
}
