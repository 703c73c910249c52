package app.usecase

import core.usecase.CompletableUseCase
import guide.GuideState
import io.reactivex.Completable

class SyncCompletableUseCase(
        private val configRepository: GuideState
) : CompletableUseCase() {
	/**
	 * Completion and failure are exactly those of getSyncCompletable; nothing is retried here.
	 */
	override fun buildCompletable(): Completable = configRepository.getSyncCompletable()
}
