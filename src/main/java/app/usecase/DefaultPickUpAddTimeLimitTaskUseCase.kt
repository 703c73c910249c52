package app.usecase

import guide.RemoteConfigSource

class DefaultPickUpAddTimeLimitTaskUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Returns getDefaultPickUpAddTimeLimitTask unchanged; the inferred return type follows that method.
	 */
	fun provide() = taskRepository.getDefaultPickUpAddTimeLimitTask()
}
