/*
 * Fetches reasons for one shipment through getReasonsForShipment. The id is read when buildSingle
 * runs, so setShipmentId must come first.
 */
package app.usecase2

import app.driver.task2.TaskService
import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetReasonsUseCase(otherRepository: TaskService) : SingleUseCase<List<Reason>>() {

  /**
   * Empty until set, so a build before setShipmentId queries with an empty id.
   */
  private var shipmentId: String = ""

  private val repository = otherRepository

  override fun buildSingle(): Single<List<Reason>> {
    return repository.getReasonsForShipment(shipmentId)
  }

  fun setShipmentId(shipmentId: String) {
    this.shipmentId = shipmentId
  }
}
