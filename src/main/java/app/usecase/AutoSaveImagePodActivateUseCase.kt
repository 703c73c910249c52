package app.usecase

import guide.RemoteConfigSource

class AutoSaveImagePodActivateUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Each call asks isAutoSaveImagePod again; no value is kept in this class.
	 */
	fun check() = configRepository.isAutoSaveImagePod()
}
