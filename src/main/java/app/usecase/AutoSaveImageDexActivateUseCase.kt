package app.usecase

import guide.GuideState

class AutoSaveImageDexActivateUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Reads isDirty on every call; no value is stored between calls here.
	 */
	fun check() = configRepository.isDirty()
}
