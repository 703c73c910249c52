package app.usecase

import guide.RemoteConfigSource

class CodRejectOptionActiveConfig(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isOptionCodReject; each call goes back to the repository.
	 */
	fun check() = configRepository.isOptionCodReject()
}
