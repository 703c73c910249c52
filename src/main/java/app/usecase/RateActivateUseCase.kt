package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class RateActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The rating flag is observeCanRate's value, emitted without mapping or default.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeCanRate()
}
