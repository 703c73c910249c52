package app.usecase

import guide.GuideState

class PickupWeightVisibilityUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Forwards to isEditable; each call goes back to the repository.
	 */
	fun check() = taskRepository.isEditable()
}
