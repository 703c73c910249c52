/*
 * Wraps TaskRepository.getDeliveryProofs as a SingleUseCase. Building it yields the repository's
 * Single of delivery proofs unchanged.
 */
package app.usecase2

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetDeliveryProofsUseCase(private val taskRepository: TaskRepository) :
  SingleUseCase<List<DeliveryProof>>() {

  override fun buildSingle(): Single<List<DeliveryProof>> {
    return taskRepository.getDeliveryProofs()
  }
}
