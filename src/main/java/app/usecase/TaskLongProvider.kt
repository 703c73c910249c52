package app.usecase

import guide.GuideState

class TaskLongProvider(
        private val taskRepository: GuideState
) {
	/**
	 * Returns getCreatedAt unchanged; the inferred return type follows that method.
	 */
	fun provide() = taskRepository.getCreatedAt()
}
