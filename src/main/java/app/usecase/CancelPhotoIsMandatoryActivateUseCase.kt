package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class CancelPhotoIsMandatoryActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is exactly what getCancelPhotoIsMandatoryActivate emits, with no mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getCancelPhotoIsMandatoryActivate()
}
