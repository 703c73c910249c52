/*
 * Sends a pickup rejection with shipment, history, reason and optional note, and emits the
 * repository's success response.
 */
package dispatch

import api.common.SuccessResponse
import core.usecase.SingleUseCase
import app.duty.DispatchRepository
import io.reactivex.Single
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupRejectReasonRequest

class DispatchPickupRejectUseCase (
    private val repository: DispatchRepository
): SingleUseCase<SuccessResponse>() {

    /**
     * Public lateinit: callers can set it directly or through setRejectParams, and buildSingle
     * fails if neither has happened.
     */
    lateinit var dispatchPickupRejectReasonRequest: DispatchPickupRejectReasonRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repository.rejectPickUp(dispatchPickupRejectReasonRequest)
    }

    /**
     * note may be null. Each call replaces the whole request, so the previous values are not kept.
     */
    fun setRejectParams(shipmentId: String, historyId: Long, reasonId: String, note: String?) {
        dispatchPickupRejectReasonRequest = DispatchPickupRejectReasonRequest(
            shipmentId,
            historyId,
            reasonId,
            note
        )
    }

}
