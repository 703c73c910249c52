package app.usecase

import guide.GuideState

class ConfigBooleanChecker4(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isValid; each call goes back to the repository.
	 */
	fun check() = configRepository.isValid()
}
