package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class EnabledActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * Emits observeIsEnabled's value directly; this class adds no default or mapping.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsEnabled()
}
