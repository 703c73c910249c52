package app.usecase

import guide.GuideState

class DefaultPickUpAddTimeLimitUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Passes getTimestamp through; nothing is converted or cached in this class.
	 */
	fun provide() = taskRepository.getTimestamp()
}
