package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single

class LocalListRejectReasonConfig(
    private val configRepository: GuideState
) : SingleUseCase<List<Reason>>() {
    /**
     * Reads observeReasonOptions, unlike ListRejectReasonConfig, which reads observeReasons.
     */
    override fun buildSingle(): Single<List<Reason>> = configRepository.observeReasonOptions()
}
