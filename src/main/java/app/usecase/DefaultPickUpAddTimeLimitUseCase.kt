package app.usecase

import guide.RemoteConfigSource

class DefaultPickUpAddTimeLimitUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Passes getDefaultPickUpAddTimeLimit through; nothing is converted or cached in this class.
	 */
	fun provide() = taskRepository.getDefaultPickUpAddTimeLimit()
}
