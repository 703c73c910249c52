package app.duty

import api.common.SuccessResponse
import app.courier.ConfirmPickUpResponse
import app.courier.DispatchLocationRequest
import app.courier.DispatchLocationResponse
import app.courier.DispatchPickupConfirmRequest
import app.courier.DispatchPickupRejectReasonRequest
import app.courier.OnDutyRequest
import app.courier.OnDutyResponse
import io.reactivex.Single

/**
 * Method names do not match their request and response types, so go by the parameter and return
 * types when calling these.
 */
interface DispatchRepository {
    fun submitOnDuty(request: OnDutyRequest): Single<OnDutyResponse>

    fun getDutyStatus(): Single<OnDutyResponse>

    fun fetchOrders(request: DispatchPickupConfirmRequest): Single<ConfirmPickUpResponse>

    fun fetchSchedule(request: DispatchLocationRequest): Single<DispatchLocationResponse>

    fun fetchProfile(request: DispatchPickupRejectReasonRequest): Single<SuccessResponse>
}
