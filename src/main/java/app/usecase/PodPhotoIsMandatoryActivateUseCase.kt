package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class PodPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is observeIsSelected's value, passed through without mapping.
	 */
	override fun buildSingle(): z_2<Boolean> = configRepository.observeIsSelected()
}
