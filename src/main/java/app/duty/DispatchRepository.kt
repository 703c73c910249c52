package app.duty

import api.common.SuccessResponse
import app.courier.ConfirmPickUpResponse
import app.courier.DispatchLocationRequest
import app.courier.DispatchLocationResponse
import app.courier.DispatchPickupConfirmRequest
import app.courier.DispatchPickupRejectReasonRequest
import app.courier.OnDutyRequest
import app.courier.OnDutyResponse
import io.reactivex.z_2

/**
 * Method names do not match their request and response types, so go by the parameter and return
 * types when calling these.
 */
interface DispatchRepository {
    fun submitOnDuty(request: OnDutyRequest): z_2<OnDutyResponse>

    fun getDutyStatus(): z_2<OnDutyResponse>

    fun fetchOrders(request: DispatchPickupConfirmRequest): z_2<ConfirmPickUpResponse>

    fun fetchSchedule(request: DispatchLocationRequest): z_2<DispatchLocationResponse>

    fun fetchProfile(request: DispatchPickupRejectReasonRequest): z_2<SuccessResponse>
}
