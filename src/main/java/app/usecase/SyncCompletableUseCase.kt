package app.usecase

import core.usecase.CompletableUseCase
import guide.GuideState
import io.reactivex.b_2

class SyncCompletableUseCase(
        private val configRepository: GuideState
) : CompletableUseCase() {
	/**
	 * Completion and failure are exactly those of getSyncCompletable; nothing is retried here.
	 */
	override fun buildCompletable(): b_2 = configRepository.getSyncCompletable()
}
