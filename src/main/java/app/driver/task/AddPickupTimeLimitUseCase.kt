package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.AddPickupTimeLimitRequest
import core.usecase.SingleUseCase
import io.reactivex.Single

class AddPickupTimeLimitUseCase(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    private lateinit var addPickupTimeLimitRequest: AddPickupTimeLimitRequest

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.addPickupTimeLimit(addPickupTimeLimitRequest)
    }

    /**
     * Builds the request positionally as (taskId, additionalTime). Call this before buildSingle,
     * which throws while the request is unset.
     */
    fun setPickupTimeLimit(taskId: Long, additionalTime: Int) {
        addPickupTimeLimitRequest = AddPickupTimeLimitRequest(taskId, additionalTime)
    }
}
