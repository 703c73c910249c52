/*
 * Submits finish requests that carry images as one batch and removes every task whose response
 * status is true from the offline queue, while the other tasks stay queued. updateRequests must
 * run before the Single is built, because requestOfflineDel is lateinit.
 */
package offline

import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import io.reactivex.Single
import app.sync2.OfflineSyncRepository
import app.task2.TaskRepository
import api.common.TaskFinishResponse
import core.usecase.SingleUseCase

class OfflineFinishWithUploadUseCase(
    private val taskRepository: TaskRepository,
    private val offlineRequestRepository: OfflineSyncRepository
): SingleUseCase<List<TaskFinishResponse>>() {

    lateinit var requestOfflineDel: List<DeliveryFinishWithUploadImageTaskRequest>
    /**
     * Passed to the repository with the batch. It stays true until updateRequests sets it.
     */
    private var newApi = true

    override fun buildSingle(): Single<List<TaskFinishResponse>> {
        return taskRepository.finishDeliveriesWithImages(requestOfflineDel, newApi)
            .doOnSuccess {
                it.map { response ->
                    if (response.status) {
                        offlineRequestRepository.removeTask(response.taskId)
                    }
                }
            }
    }

    fun updateRequests(data: List<DeliveryFinishWithUploadImageTaskRequest>, isNewApi: Boolean) {
        requestOfflineDel = data
        newApi = isNewApi
    }
}
