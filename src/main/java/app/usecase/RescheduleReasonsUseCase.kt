package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single
import shipment.model.RescheduleReason

class RescheduleReasonsUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<List<RescheduleReason>>() {
    /**
     * The reason list is getRescheduleReasons' result as is; nothing is filtered or sorted here.
     */
    override fun buildSingle(): Single<List<RescheduleReason>> = configRepository.getRescheduleReasons()
}
