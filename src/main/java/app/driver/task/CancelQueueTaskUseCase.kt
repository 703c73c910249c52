package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.CancelQueueTaskRequest
import com.quavivik.services.driver.data.task.entity.ReasonRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class CancelQueueTaskUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    lateinit var cancelQueueTaskRequest: CancelQueueTaskRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.cancelQueueTask(cancelQueueTaskRequest)
    }

    /**
     * Here the id is a string sent as coreSttNo. ReasonRequest receives the note as its second
     * positional argument after reasonId. Call this before buildSingle.
     */
    fun buildCancelQueueRequest(
        id: String,
        reasonId: String,
        note: String
    ) {
        cancelQueueTaskRequest = CancelQueueTaskRequest(
            shipmentId = id,
            reason = ReasonRequest(reasonId, note)
        )
    }
}
