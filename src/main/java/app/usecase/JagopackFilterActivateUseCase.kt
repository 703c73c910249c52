package app.usecase

import guide.RemoteConfigSource

class JagopackFilterActivateUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isJagopackFilter; each call goes back to the repository.
	 */
	fun check() = configRepository.isJagopackFilter()
}
