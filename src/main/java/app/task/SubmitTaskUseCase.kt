/*
 * Sends a reschedule request through the request service. submit must run first, because it builds
 * and stores the request; buildSingle reads it, and reading it before submit throws
 * UninitializedPropertyAccessException.
 */
package app.task

import api.common.SuccessResponse
import app.data.request.RequestService
import app.reschedule.model.RescheduleRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest.LocationRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class SubmitTaskUseCase(private val repository: RequestService) : SingleUseCase<SuccessResponse>() {

    lateinit var request: RescheduleRequest

    /**
     * A null or empty shipmentIds list, such as emptyList(), goes to loadRemote; a list with at
     * least one id goes to loadCached.
     */
    override fun buildSingle(): Single<SuccessResponse> =
        if (request.shipmentIds.isNullOrEmpty()) repository.loadRemote(request)
        else repository.loadCached(request)

    fun submit(
        shipmentIds: MutableList<String>?,
        taskId: Long?,
        reasonId: String,
        photo: MutableList<String>,
        rescheduledAt: String,
        timeZone: String,
        isSelfAssign: Boolean,
        latitude: Double,
        longitude: Double
    ) {
        // Each call replaces the stored request, so only the latest submit is sent.
        request =
            RescheduleRequest(
                shipmentIds,
                taskId,
                reasonId,
                photo,
                rescheduledAt,
                timeZone,
                isSelfAssign,
                LocationRequest(latitude, longitude)
            )
    }
}
