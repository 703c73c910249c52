package app.usecase

import guide.GuideState

class DefaultPickUpAddTimeLimitTaskUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Returns getCreatedAt unchanged; the inferred return type follows that method.
	 */
	fun provide() = taskRepository.getCreatedAt()
}
