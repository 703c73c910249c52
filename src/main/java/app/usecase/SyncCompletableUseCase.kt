package app.usecase

import core.usecase.CompletableUseCase
import guide.RemoteConfigSource
import io.reactivex.Completable

class SyncCompletableUseCase(
        private val configRepository: RemoteConfigSource
) : CompletableUseCase() {
	/**
	 * Completion and failure are exactly those of updateRemoteConfig; nothing is retried here.
	 */
	override fun buildCompletable(): Completable = configRepository.updateRemoteConfig()
}
