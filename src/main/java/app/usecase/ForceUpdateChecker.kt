package app.usecase

import guide.GuideState

class ForceUpdateChecker(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isActive; each call goes back to the repository.
	 */
	fun check() = configRepository.isActive()
}
