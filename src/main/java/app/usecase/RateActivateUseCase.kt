package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class RateActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The rating flag is observeCanRate's value, emitted without mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeCanRate()
}
