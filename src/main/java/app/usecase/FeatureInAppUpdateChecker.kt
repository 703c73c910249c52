package app.usecase

import guide.RemoteConfigSource

class FeatureInAppUpdateChecker(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Forwards to isFeatureInAppUpdate; each call goes back to the repository.
	 */
	fun check() = configRepository.isFeatureInAppUpdate()
}
