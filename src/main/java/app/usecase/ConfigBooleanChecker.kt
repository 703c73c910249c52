package app.usecase

import guide.GuideState

class ConfigBooleanChecker(
        private val configRepository: GuideState
) {
	/**
	 * Reads isDirty on every call; no value is stored between calls here.
	 */
	fun check() = configRepository.isDirty()
}
