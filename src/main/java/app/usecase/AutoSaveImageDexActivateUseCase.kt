package app.usecase

import guide.RemoteConfigSource

class AutoSaveImageDexActivateUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Reads isAutoSaveImageDex on every call; no value is stored between calls here.
	 */
	fun check() = configRepository.isAutoSaveImageDex()
}
