package app.usecase

import core.usecase.SingleUseCase
import guide.GuideState
import io.reactivex.Single
import shipment.model.RescheduleReason

class RescheduleReasonsUseCase(
        private val configRepository: GuideState
) : SingleUseCase<List<RescheduleReason>>() {
    /**
     * The reason list is observeSteps' result as is; nothing is filtered or sorted here.
     */
    override fun buildSingle(): Single<List<RescheduleReason>> = configRepository.observeSteps()
}
