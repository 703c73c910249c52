package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class EnabledFromGalleryActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The gallery flag is read from getEnabledFromGalleryActivate and emitted unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getEnabledFromGalleryActivate()
}
