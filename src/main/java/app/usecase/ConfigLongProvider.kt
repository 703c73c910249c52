package app.usecase

import guide.GuideState

class ConfigLongProvider(
        private val configRepository: GuideState
) {
	/**
	 * Returns getUpdatedAt as is; this class does no unit conversion.
	 */
	fun provide() = configRepository.getUpdatedAt()
}
