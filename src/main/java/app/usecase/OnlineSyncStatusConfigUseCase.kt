package app.usecase

import guide.RemoteConfigSource

class OnlineSyncStatusConfigUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isOnlineSyncData on every call; nothing is cached in this class.
	 */
	fun check() = taskRepository.isOnlineSyncData()
}
