/*
 * Sends a transfer-task confirmation through TaskRepository. setConfirmRequest must run first: it
 * packs the group ids, the action and an optional reason into one request, and buildSingle then
 * passes that request to confirmTransferTask.
 */
package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.ConfirmTransferTaskRequest
import core.usecase.SingleUseCase

class ConfirmTransferTaskUseCase(private val repository: TaskRepository) :
    SingleUseCase<SuccessResponse>() {

    /**
     * This is lateinit, so building before setConfirmRequest throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var confirmTransferTaskRequest: ConfirmTransferTaskRequest

    override fun buildSingle() =
        repository.confirmTransferTask(confirmTransferTaskRequest)

    fun setConfirmRequest(
        taskGroupIds: List<Long>,
        action: String,
        reason: String?
    ) {
        confirmTransferTaskRequest = ConfirmTransferTaskRequest(
            taskGroupId = taskGroupIds,
            action = action,
            reason = reason
        )
    }
}
