package app.usecase

import guide.RemoteConfigSource

class TransferTaskEligibleUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Returns getTransferTaskEligible as is; no trimming or null handling happens here.
	 */
	fun provide() = taskRepository.getTransferTaskEligible()
}
