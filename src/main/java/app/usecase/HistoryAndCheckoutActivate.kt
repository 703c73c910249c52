package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class HistoryAndCheckoutActivate(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The flag is read from observeIsLate and passed on unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsLate()
}
