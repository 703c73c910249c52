package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class CancelPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is exactly what observeIsChecked emits, with no mapping.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsChecked()
}
