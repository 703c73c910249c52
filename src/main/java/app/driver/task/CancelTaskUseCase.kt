package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.CancelTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest.LocationRequest
import com.quavivik.services.driver.data.task.entity.ReasonRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class CancelTaskUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    lateinit var cancelTaskRequest: CancelTaskRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.cancelTask(cancelTaskRequest)
    }

    /**
     * id becomes pickupTaskId and the coordinates are wrapped in a LocationRequest. imageUrls
     * defaults to null and is passed as given. This must run before buildSingle.
     */
    fun buildCancelRequest(
        id: Long,
        reasonId: String,
        latitude: Double,
        longitude: Double,
        imageUrls: List<String>? = null
    ) {
        cancelTaskRequest = CancelTaskRequest(
            taskId = id,
            reason = ReasonRequest(reasonId = reasonId),
            location = LocationRequest(latitude, longitude),
            proofs = imageUrls
        )
    }
}
