package app.usecase

import guide.GuideState

class OnlineSyncStatusConfigUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Forwards to isDelivered on every call; nothing is cached in this class.
	 */
	fun check() = taskRepository.isDelivered()
}
