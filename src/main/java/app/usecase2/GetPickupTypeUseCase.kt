/*
 * Fetches one shipment's pickup type through TaskService. Call setShipmentId before running.
 * buildSingle reads the ID at build time, so each run asks for the most recently set shipment.
 */
package app.usecase2

import app.driver.task2.TaskService
import api.model.PickupTypeInfo
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetPickupTypeUseCase(otherRepository: TaskService) :
  SingleUseCase<PickupTypeInfo>() {

  private val repository = otherRepository

  /**
   * lateinit, so building before setShipmentId throws UninitializedPropertyAccessException.
   */
  private lateinit var shipmentId: String

  override fun buildSingle(): Single<PickupTypeInfo> {
    return repository.getPickupType(shipmentId)
  }

  fun setShipmentId(shipmentId: String) {
    this.shipmentId = shipmentId
  }
}
