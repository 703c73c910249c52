package app.usecase

import guide.GuideState

class AutoSaveImagePodActivateUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Each call asks isPickedUp again; no value is kept in this class.
	 */
	fun check() = configRepository.isPickedUp()
}
