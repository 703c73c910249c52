package app.usecase

import guide.RemoteConfigSource

class NewTooltipExtraTimeConfigUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isNewTooltipExtraTimeEnabled on every call; the return type is inferred from it.
	 */
	fun check() = taskRepository.isNewTooltipExtraTimeEnabled()
}
