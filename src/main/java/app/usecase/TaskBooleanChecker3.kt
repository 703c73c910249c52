package app.usecase

import guide.GuideState

class TaskBooleanChecker3(
        private val taskRepository: GuideState
) {
	/**
	 * Forwards to isDelivered on every call; nothing is cached in this class.
	 */
	fun check() = taskRepository.isDelivered()
}
