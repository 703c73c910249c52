package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class EnabledFromGalleryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The gallery flag is read from observeIsInvalid and emitted unchanged.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsInvalid()
}
