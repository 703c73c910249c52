/*
 * Retrofit interface with two POST endpoints that each take a RescheduleRequest body, one for a
 * single reschedule and one for bulk; each emits a SuccessResponse once.
 */
package app.reschedule

import api.common.SuccessResponse
import app.reschedule.model.RescheduleRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface RescheduleApi {

    @POST("shipment/task/me/reschedule")
    fun reschedule(@Body request: RescheduleRequest): Single<SuccessResponse>

    @POST("shipment/task/me/reschedule/bulk")
    fun rescheduleBulk(@Body request: RescheduleRequest): Single<SuccessResponse>
}
