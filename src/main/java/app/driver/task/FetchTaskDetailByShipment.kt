/*
 * Asks the repository's getShipmentStatus about one shipment and yields a SuccessResponse;
 * setShipmentId must run before buildSingle, whose read of the lateinit id throws otherwise.
 */
package app.driver.task

import api.common.SuccessResponse
import app.task2.TaskRepository
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchTaskDetailByShipment(private val repo: TaskRepository) : SingleUseCase<SuccessResponse>() {

    private lateinit var shipmentId: String

    override fun buildSingle(): Single<SuccessResponse> {
        return repo.getShipmentStatus(shipmentId)
    }

    fun setShipmentId(shipmentId: String) {
        this.shipmentId = shipmentId
    }
}
