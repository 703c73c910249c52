/*
 * Declares the dispatch operations for a driver: setting on-duty status, reading a summary,
 * confirming or rejecting a pick-up, and sending a location. Each returns an RxJava Single that
 * delivers one response or an error. updateOnDuty and getSummary both yield OnDutyResponse, so the
 * summary has the same shape as the status update result.
 */
package app.duty

import api.common.SuccessResponse
import com.quavivik.services.driver.data.dispatch.entity.ConfirmPickUpResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupConfirmRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupRejectReasonRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import io.reactivex.Single

interface DispatchRepository {
    fun updateOnDuty(request: OnDutyRequest): Single<OnDutyResponse>

    fun getSummary(): Single<OnDutyResponse>

    fun confirmPickUp(request: DispatchPickupConfirmRequest): Single<ConfirmPickUpResponse>

    fun sendLocation(request: DispatchLocationRequest): Single<DispatchLocationResponse>

    fun rejectPickUp(request: DispatchPickupRejectReasonRequest): Single<SuccessResponse>
}
