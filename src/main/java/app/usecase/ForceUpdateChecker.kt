package app.usecase

import guide.RemoteConfigSource

class ForceUpdateChecker(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isForceUpdate; each call goes back to the repository.
	 */
	fun check() = configRepository.isForceUpdate()
}
