package app.usecase

import guide.GuideState

class GetConfigMaximumMultipleUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Returns getUpdatedAt as is; this class does no unit conversion.
	 */
	fun provide() = configRepository.getUpdatedAt()
}
