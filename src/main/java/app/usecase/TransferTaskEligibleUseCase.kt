package app.usecase

import guide.GuideState

class TransferTaskEligibleUseCase(
        private val taskRepository: GuideState
) {
	/**
	 * Returns getTitle as is; no trimming or null handling happens here.
	 */
	fun provide() = taskRepository.getTitle()
}
