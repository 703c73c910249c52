/*
 * Implements DispatchRepository by forwarding each call unchanged to DispatchApi, so every method
 * returns the API's RxJava Single directly, with no mapping, caching or error handling of its own.
 * Several repository method names differ from the API names they call, which matters when tracing
 * a call site to its endpoint.
 */
package app.dispatch2

import api.common.SuccessResponse
import com.quavivik.services.driver.data.dispatch.entity.ConfirmPickUpResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupConfirmRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupRejectReasonRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import app.dispatch.DispatchApi
import app.duty.DispatchRepository
import io.reactivex.Single

class DispatchRepositoryImpl(private val dispatchApi: DispatchApi) : DispatchRepository {
    override fun updateOnDuty(onDutyRequest: OnDutyRequest): Single<OnDutyResponse> = dispatchApi.postOnDuty(onDutyRequest)

    /**
     * getSummary reads the on-duty state through getOnDuty and returns the same OnDutyResponse
     * type that updateOnDuty returns.
     */
    override fun getSummary(): Single<OnDutyResponse> = dispatchApi.getOnDuty()

    override fun confirmPickUp(
        request: DispatchPickupConfirmRequest
    ): Single<ConfirmPickUpResponse> = dispatchApi.confirmPickup(request)

    override fun sendLocation(
        request: DispatchLocationRequest
    ): Single<DispatchLocationResponse> = dispatchApi.updateLocation(request)

    /**
     * Rejecting a pickup goes through confirmPickupReason, not through a reject-named API call.
     */
    override fun rejectPickUp(
        request: DispatchPickupRejectReasonRequest
    ): Single<SuccessResponse> = dispatchApi.confirmPickupReason(request)
}
