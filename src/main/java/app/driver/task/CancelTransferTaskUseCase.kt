package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.CancelTransferTaskRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class CancelTransferTaskUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    private lateinit var cancelTransferTaskRequest: CancelTransferTaskRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.cancelTransferTask(cancelTransferTaskRequest)
    }

    /**
     * The group ids are sent as transferTaskIds, and the list is passed as given, even when empty.
     * Call this before buildSingle.
     */
    fun buildCancelTransferRequest(taskGroupIds: List<Long>) {
        cancelTransferTaskRequest = CancelTransferTaskRequest(
            taskGroupId = taskGroupIds
        )
    }
}
