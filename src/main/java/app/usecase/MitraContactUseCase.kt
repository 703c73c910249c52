package app.usecase

import guide.GuideState

class MitraContactUseCase(
        private val configRepository: GuideState
) {
	/**
	 * Each accessor forwards to its own GuideState getter; nothing is combined or cached.
	 */
	fun statusText() = configRepository.getStatusText()

	fun code() = configRepository.getCode()
}
