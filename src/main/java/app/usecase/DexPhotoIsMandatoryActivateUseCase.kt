package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class DexPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is read from observeCanCancel and passed through unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeCanCancel()
}
