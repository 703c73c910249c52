package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class ListRejectReasonConfig(
        private val configRepository: GuideState
) : SingleUseCase<List<Reason>>() {
	/**
	 * Reject reasons come from observeReasons, while LocalListRejectReasonConfig reads
	 * observeReasonOptions instead.
	 */
	override fun buildSingle(): Single<List<Reason>> = configRepository.observeReasons()
}
