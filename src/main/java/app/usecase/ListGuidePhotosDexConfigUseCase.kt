package app.usecase

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class ListGuidePhotosDexConfigUseCase(
        private val configRepository: GuideState
) : SingleUseCase<List<GuidePhotoDex>>() {
	/**
	 * The photo list is observePhotos' result unchanged; an empty list stays empty and order is
	 * kept.
	 */
	override fun buildSingle(): z_2<List<GuidePhotoDex>> = configRepository.observePhotos()
}
