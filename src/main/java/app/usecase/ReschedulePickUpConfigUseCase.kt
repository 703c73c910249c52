package app.usecase

import guide.GuideState

class ReschedulePickUpConfigUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Reads isExpired on every call; the result is not stored in this class.
	 */
	fun check() = taskRepository.isExpired()
}
