package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class HiddenActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The flag comes from observeIsHidden on the shared GuideState, with no mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsHidden()
}
