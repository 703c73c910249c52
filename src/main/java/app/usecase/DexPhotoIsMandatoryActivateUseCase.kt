package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class DexPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is read from observeCanCancel and passed through unchanged.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeCanCancel()
}
