package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import model.reject.GuidePhotoDto

object GuidePhotoMapper : AbstractMapper<GuidePhotoDto, GuidePhotoDex>() {

	/**
	 * Copies the fields one to one, with description becoming the guide title.
	 */
	override fun mapItem(response: GuidePhotoDto): GuidePhotoDex {
		return GuidePhotoDex(
			guideId = response.id,
			guideUrl = response.url,
			guideTitle = response.description
		)
	}
}
