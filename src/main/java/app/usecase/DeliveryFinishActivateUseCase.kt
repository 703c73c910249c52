package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class DeliveryFinishActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The finish flag is read from observeIsVisible and emitted unchanged.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsVisible()
}
