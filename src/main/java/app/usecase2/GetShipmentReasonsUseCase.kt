/*
 * Fetches fail reasons for the id given to setShipmentId, read when buildSingle runs. Unlike
 * GetReasonsUseCase, it calls getFailReasons.
 */
package app.usecase2

import app.driver.task2.TaskService
import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetShipmentReasonsUseCase(otherRepository: TaskService) : SingleUseCase<List<Reason>>() {

  /**
   * Empty until set, so an early build queries with an empty id.
   */
  private var shipmentId: String = ""

  private val repository = otherRepository

  override fun buildSingle(): Single<List<Reason>> {
    return repository.getFailReasons(shipmentId)
  }

  fun setShipmentId(shipmentId: String) {
    this.shipmentId = shipmentId
  }
}
