package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class DeliveryFinishActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The finish flag is read from observeIsVisible and emitted unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsVisible()
}
