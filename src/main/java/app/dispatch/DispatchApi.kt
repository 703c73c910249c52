/*
 * Declares the driver dispatch HTTP endpoints as a Retrofit interface. Each method returns an
 * RxJava Single that emits one parsed response body or an error.
 */
package app.dispatch

import api.common.SuccessResponse
import com.quavivik.services.driver.data.dispatch.entity.ConfirmPickUpResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationResponse
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupConfirmRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchPickupRejectReasonRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyRequest
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DispatchApi {

    /**
     * Shares its path with getOnDuty and differs only in the HTTP method and the request body;
     * both parse into OnDutyResponse.
     */
    @POST("dispatch/me/onduty")
    fun postOnDuty(
        @Body onDutyRequest: OnDutyRequest
    ): Single<OnDutyResponse>

    @GET("dispatch/me/onduty")
    fun getOnDuty(): Single<OnDutyResponse>

    @POST("dispatch/me/pickup/confirm")
    fun confirmPickup(
        @Body request: DispatchPickupConfirmRequest
    ): Single<ConfirmPickUpResponse>

    @POST("dispatch/me/location")
    fun updateLocation(
        @Body request: DispatchLocationRequest
    ): Single<DispatchLocationResponse>

    /**
     * Posts to a path next to confirmPickup but takes a reject-reason body and yields only the
     * generic SuccessResponse.
     */
    @POST("dispatch/me/pickup/confirm_reason")
    fun confirmPickupReason(
        @Body request: DispatchPickupRejectReasonRequest
    ): Single<SuccessResponse>
}
