/*
 * Fetches reasons for the transfer type given to setTransferType. The type is read each time
 * buildSingle runs, so the latest call wins.
 */
package app.usecase2

import app.driver.task2.TaskService
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferType
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetReasonsByTransferTypeUseCase(otherRepository: TaskService) :
    SingleUseCase<List<Reason>>() {

  /**
   * Defaults to TF_PICKUP, so a use case built without setTransferType fetches reasons for
   * TF_PICKUP.
   */
  private var transferType: TransferType = TransferType.TF_PICKUP

  private val repository = otherRepository

  override fun buildSingle(): Single<List<Reason>> {
    return repository.getReasonsByTransfer(transferType)
  }

  fun setTransferType(transferType: TransferType) {
    this.transferType = transferType
  }
}
