package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class CancelPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is exactly what observeIsChecked emits, with no mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsChecked()
}
