package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.z_2

class LocalListRejectReasonConfig(
    private val configRepository: GuideState
) : SingleUseCase<List<Reason>>() {
    /**
     * Reads observeReasonOptions, unlike ListRejectReasonConfig, which reads observeReasons.
     */
    override fun buildSingle(): z_2<List<Reason>> = configRepository.observeReasonOptions()
}
