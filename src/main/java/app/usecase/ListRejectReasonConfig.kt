package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class ListRejectReasonConfig(
        private val configRepository: GuideState
) : SingleUseCase<List<Reason>>() {
	/**
	 * Reject reasons come from observeReasons, while LocalListRejectReasonConfig reads
	 * observeReasonOptions instead.
	 */
	override fun buildSingle(): z_2<List<Reason>> = configRepository.observeReasons()
}
