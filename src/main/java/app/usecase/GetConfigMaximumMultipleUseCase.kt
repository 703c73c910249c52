package app.usecase

import guide.RemoteConfigSource

class GetConfigMaximumMultipleUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Returns getMaximumMultipleTransfer as is; this class does no unit conversion.
	 */
	fun provide() = configRepository.getMaximumMultipleTransfer()
}
