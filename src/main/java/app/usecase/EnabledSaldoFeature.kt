package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class EnabledSaldoFeature(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The feature flag comes from observeIsFinished and is emitted without mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsFinished()
}
