package app.driver.task

import api.common.SuccessWithMessageResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.CancelTaskFreezeRequest
import com.quavivik.services.driver.data.task.entity.DataRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class CancelTaskFreezeUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessWithMessageResponse>() {

    lateinit var cancelTaskFreezeRequest: CancelTaskFreezeRequest

    override fun buildSingle(): Single<SuccessWithMessageResponse> {
        return repo.cancelTaskFreeze(cancelTaskFreezeRequest)
    }

    /**
     * roomId and driverUuid are the same literals on every call; only the data block carries the
     * courier, task and reason. The field is public lateinit and must be built before
     * buildSingle.
     */
    fun buildCancelFreezeRequest(courierId: Long, taskId: Long, reasonId: String) {
        cancelTaskFreezeRequest = CancelTaskFreezeRequest(
            usecase = "driver_action_cancel",
            reqId = "xxx",
            data = DataRequest(
                courierId = courierId,
                taskId = taskId,
                reasonId = reasonId
            )
        )
    }
}
