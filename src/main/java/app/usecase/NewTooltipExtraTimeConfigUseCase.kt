package app.usecase

import guide.GuideState

class NewTooltipExtraTimeConfigUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Forwards to isFlagged on every call; the return type is inferred from it.
	 */
	fun check() = taskRepository.isFlagged()
}
