package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class EnabledFromGalleryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * The gallery flag is read from observeIsInvalid and emitted unchanged.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsInvalid()
}
