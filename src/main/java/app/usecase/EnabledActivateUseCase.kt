package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class EnabledActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * Emits observeIsEnabled's value directly; this class adds no default or mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsEnabled()
}
