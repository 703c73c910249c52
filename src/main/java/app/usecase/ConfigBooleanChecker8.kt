package app.usecase

import guide.GuideState

class ConfigBooleanChecker8(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isSynced; each call goes back to the repository.
	 */
	fun check() = configRepository.isSynced()
}
