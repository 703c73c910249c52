/*
 * Copies a guide-photo response into GuidePhotoDex field for field: reasonId, guideDescription and
 * guidePhotoUrl pass through unchanged, with no fallback or conversion.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.data.config.response.GuidePhotosDexResponse

object GuidePhotoMapper : AbstractMapper<GuidePhotosDexResponse, GuidePhotoDex>() {

	override fun mapItem(response: GuidePhotosDexResponse): GuidePhotoDex {
		return GuidePhotoDex(
			reasonId = response.reasonId,
			guideDescription = response.guideDescription,
			guidePhotoUrl = response.guidePhotoUrl
		)
	}
}
