package scoring

import api.common.SuccessResponse
import app.score.ScoringRequest
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/**
 * Submits one score entry (shipment, score type, value); setParams must run before execute.
 */
class ScoringUseCase(
    private val repository: DashboardRepository
) : SingleUseCase<SuccessResponse>() {

    private lateinit var request: ScoringRequest

    override fun buildSingle(): Single<SuccessResponse> = repository.submitScoring(request)

    fun setParams(shipmentId: String, scoreType: String, value: String) {
        request = ScoringRequest(shipmentId, scoreType, value)
    }
}
