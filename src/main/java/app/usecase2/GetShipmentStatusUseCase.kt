/*
 * Fetches a shipment's status through getPickupStatus, for the id given to setShipmentId.
 */
package app.usecase2

import api.model.ShipmentStatusResponse
import app.driver.task2.TaskService
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetShipmentStatusUseCase(otherRepository: TaskService) :
  SingleUseCase<ShipmentStatusResponse>() {

  private val repository = otherRepository

  /**
   * lateinit, so building the Single before setShipmentId throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var shipmentId: String

  override fun buildSingle(): Single<ShipmentStatusResponse> {
    return repository.getPickupStatus(shipmentId)
  }

  fun setShipmentId(shipmentId: String) {
    this.shipmentId = shipmentId
  }
}
