package app.usecase

import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ListGuidePhotosDexConfigUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<List<GuidePhotoDex>>() {
	/**
	 * The photo list is getDexGuidePhotos' result unchanged; an empty list stays empty and order is
	 * kept.
	 */
	override fun buildSingle(): Single<List<GuidePhotoDex>> = configRepository.getDexGuidePhotos()
}
