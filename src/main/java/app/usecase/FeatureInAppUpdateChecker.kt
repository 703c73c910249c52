package app.usecase

import guide.GuideState

class FeatureInAppUpdateChecker(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isValid; each call goes back to the repository.
	 */
	fun check() = configRepository.isValid()
}
