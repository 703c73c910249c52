/*
 * Finishes a batch of deliveries: the caller assigns the public request list, and buildSingle
 * hands it to finishDeliveries, which yields a list of finish responses.
 */
package app.driver.task

import api.common.TaskFinishResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import core.usecase.SingleUseCase

class DeliveryFinishUseCase(private val repository: TaskRepository) :
    SingleUseCase<List<TaskFinishResponse>>() {

    lateinit var request: List<DeliveryFinishTaskRequest>

    override fun buildSingle() =
        repository.finishDeliveries(request)
}
