/*
 * Completes the delivery proof of a finished task. It copies the stored proof of the task with the
 * history id from the finish response, then submits the updated proof.
 */
package offline

import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import io.reactivex.Completable
import app.task2.TaskRepository
import api.common.TaskFinishResponse
import core.usecase.CompletableUseCase

class OfflineFinishProofUseCase(private val taskRepository: TaskRepository) : CompletableUseCase() {
  /**
   * Must be set before the Completable is built, or reading it throws.
   */
  lateinit var taskFinishResponse: TaskFinishResponse

  override fun buildCompletable(): Completable {
    val taskId = taskFinishResponse.taskId
    val historyId = taskFinishResponse.historyId
    return taskRepository.updateDeliveryProof(taskId) { deliveryProof: DeliveryProof ->
      deliveryProof.copy(historyId = historyId)
    }.flatMapCompletable { taskRepository.submitDeliveryProof(it) }
  }
}
