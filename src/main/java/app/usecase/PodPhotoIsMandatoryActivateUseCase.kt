package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class PodPhotoIsMandatoryActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is getPodPhotoIsMandatoryActivate's value, passed through without mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getPodPhotoIsMandatoryActivate()
}
