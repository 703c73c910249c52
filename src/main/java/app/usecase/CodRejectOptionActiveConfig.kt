package app.usecase

import guide.GuideState

class CodRejectOptionActiveConfig(
        private val configRepository: GuideState
) {
	/**
	 * Forwards to isReadOnly; each call goes back to the repository.
	 */
	fun check() = configRepository.isReadOnly()
}
