/*
 * Submits a list of pick-up finish requests in bulk through TaskRepository.submitBulkTasks.
 * assignRequest must run before buildSingle, because request is lateinit and reading it unset
 * throws UninitializedPropertyAccessException.
 */
package app.dropoff2

import api.common.SuccessResponse
import app.dropoff.data2.PickUpFinishTaskRequest
import app.task2.TaskRepository
import core.usecase.SingleUseCase
import io.reactivex.Single

class SubmitRescheduleUseCase(private val repository: TaskRepository) : SingleUseCase<SuccessResponse>() {

    lateinit var request: List<PickUpFinishTaskRequest>

    override fun buildSingle(): Single<SuccessResponse> {
        return repository.submitBulkTasks(request)
    }

    fun assignRequest(request: List<PickUpFinishTaskRequest>) {
        this.request = request
    }

}
