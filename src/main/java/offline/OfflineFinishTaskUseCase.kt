/*
 * Sends queued offline finish-task requests to the server in one batch, then removes from the
 * offline queue each task that the server reports as finished. Both offlineTask and podType must
 * be set before the Single is built.
 */
package offline

import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import io.reactivex.Single
import app.model.OfflineTaskRequest
import app.sync2.OfflineSyncRepository
import app.sync.SyncMode
import app.task2.TaskRepository
import api.common.TaskFinishResponse
import com.google.gson.Gson
import core.usecase.SingleUseCase

class OfflineFinishTaskUseCase(
    private val taskRepository: TaskRepository,
    private val offlineRequestRepository: OfflineSyncRepository,
    private val gson: Gson
) : SingleUseCase<List<TaskFinishResponse>>() {

    lateinit var offlineTask: List<OfflineTaskRequest>
    lateinit var podType: SyncMode

    override fun buildSingle(): Single<List<TaskFinishResponse>> {
        val requests = mutableListOf<DeliveryFinishTaskRequest>()
        // The params JSON of each stored request is parsed into a DeliveryFinishTaskRequest, and
        // podType's enum name is set as its pod method, so two queued entries make a batch of two.
        offlineTask.map {
            gson.fromJson(it.getParams(), DeliveryFinishTaskRequest::class.java)
        }.map {
            it.also {
                it.podMethod = podType.name
            }
        }.forEach {
            requests.add(it)
        }
        return taskRepository.finishDeliveries(requests)
            .doOnSuccess {
                it.map { response ->
                    if (response.status) {
                        offlineRequestRepository.removeTask(response.taskId)
                    }
                }
            }
    }
}
