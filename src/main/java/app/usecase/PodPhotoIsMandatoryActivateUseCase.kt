package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class PodPhotoIsMandatoryActivateUseCase(
        private val configRepository: GuideState
) : SingleUseCase<Boolean>() {
	/**
	 * This mandatory-photo flag is observeIsSelected's value, passed through without mapping.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.observeIsSelected()
}
