/*
 * Finishes deliveries that carry uploaded images by passing the request list and an API flag to
 * finishDeliveriesWithImages. Both values can be assigned directly or set together through
 * setRequestAndApi.
 */
package app.driver.task

import api.common.TaskFinishResponse
import app.task2.TaskRepository
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import core.usecase.SingleUseCase

class DeliveryFinishWithImageUseCase(private val repository: TaskRepository) :
    SingleUseCase<List<TaskFinishResponse>>() {

    /**
     * This defaults to true, so a caller that only assigns request still sends isNewApi = true.
     */
    var isNewApi: Boolean = true

    lateinit var request: List<DeliveryFinishWithUploadImageTaskRequest>

    override fun buildSingle() =
        repository.finishDeliveriesWithImages(
            request = request,
            isNewApi = isNewApi
        )

    fun setRequestAndApi(
        request: List<DeliveryFinishWithUploadImageTaskRequest>,
        isNewApi: Boolean
    ) {
        this.request = request
        this.isNewApi = isNewApi
    }
}
