package app.dispatch2

import api.common.SuccessResponse
import app.courier.ConfirmPickUpResponse
import app.courier.DispatchLocationRequest
import app.courier.DispatchLocationResponse
import app.courier.DispatchPickupConfirmRequest
import app.courier.DispatchPickupRejectReasonRequest
import courier.OnDutyRequest
import courier.OnDutyResponse
import app.dispatch.DispatchApi
import dispatchdomain.DispatchRepository
import io.reactivex.Single

/**
 * Each override returns the DispatchApi call unchanged, adding no mapping, caching or error
 * handling, so callers get the raw API stream.
 */
class DispatchRepositoryImpl(private val dispatchApi: DispatchApi) : DispatchRepository {
    override fun postOnDuty(onDutyRequest: OnDutyRequest): Single<OnDutyResponse> = dispatchApi.postOnDuty(onDutyRequest)

    override fun getOnDutyStatus(): Single<OnDutyResponse> = dispatchApi.getOnDuty()

    /**
     * Forwards the request to dispatchApi.confirmPickup.
     */
    override fun getTaskList(
        request: DispatchPickupConfirmRequest
    ): Single<ConfirmPickUpResponse> = dispatchApi.confirmPickup(request)

    /**
     * Forwards the request to dispatchApi.updateLocation.
     */
    override fun getShipmentDetail(
        request: DispatchLocationRequest
    ): Single<DispatchLocationResponse> = dispatchApi.updateLocation(request)

    /**
     * Forwards the request to dispatchApi.confirmPickupReason.
     */
    override fun getNearbyShipments(
        request: DispatchPickupRejectReasonRequest
    ): Single<SuccessResponse> = dispatchApi.confirmPickupReason(request)
}
