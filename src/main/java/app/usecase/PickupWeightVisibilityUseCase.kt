package app.usecase

import guide.RemoteConfigSource

class PickupWeightVisibilityUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isPickupWeightVisibility; each call goes back to the repository.
	 */
	fun check() = taskRepository.isPickupWeightVisibility()
}
