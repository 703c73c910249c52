package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class ReasonCodActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * Emits whatever observeIsCompleted emits; this class adds no mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsCompleted()
}
