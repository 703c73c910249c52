package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class DexPhotoIsMandatoryActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is read from getDexPhotoIsMandatoryActivate and passed through unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getDexPhotoIsMandatoryActivate()
}
