package app.usecase

import guide.RemoteConfigSource

class ReschedulePickUpConfigUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Reads isReschedulePickUp on every call; the result is not stored in this class.
	 */
	fun check() = taskRepository.isReschedulePickUp()
}
