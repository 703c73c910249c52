package app.usecase

import guide.RemoteConfigSource

class MitraContactUseCase(
        private val configRepository: RemoteConfigSource
) {
	/**
	 * Each accessor forwards to its own RemoteConfigSource getter; nothing is combined or cached.
	 */
	fun kvpCs() = configRepository.getKvpCs()

	fun posCs() = configRepository.getPosCs()
}
