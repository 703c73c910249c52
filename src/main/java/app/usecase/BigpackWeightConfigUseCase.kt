package app.usecase

import guide.RemoteConfigSource

class BigpackWeightConfigUseCase(
        private val taskRepository: RemoteConfigSource
) {
	/**
	 * Result comes straight from isBigpackWeightInformation; the return type is inferred from it.
	 */
	fun check() = taskRepository.isBigpackWeightInformation()
}
