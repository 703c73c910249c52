package app.usecase

import guide.GuideState

class BigpackWeightConfigUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Result comes straight from isOptional; the return type is inferred from it.
	 */
	fun check() = taskRepository.isOptional()
}
