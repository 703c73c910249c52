package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class HistoryAndCheckoutActivate(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The flag is read from observeIsLate and passed on unchanged.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsLate()
}
