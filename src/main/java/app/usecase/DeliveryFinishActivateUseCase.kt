package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class DeliveryFinishActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The finish flag is read from getNewApiDeliveryFinishActivate and emitted unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getNewApiDeliveryFinishActivate()
}
