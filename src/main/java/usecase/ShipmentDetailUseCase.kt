/*
 * Loads one shipment's HistoryDetail through TaskRemoteSource using the id passed to
 * setShipmentId.
 */
package usecase

import app.history.HistoryDetail
import core.usecase.SingleUseCase
import driver.task.api.TaskRemoteSource
import io.reactivex.Single

class ShipmentDetailUseCase(private val repository: TaskRemoteSource) : SingleUseCase<HistoryDetail>() {

    private lateinit var shipmentId: String

    fun setShipmentId(shipmentId: String) {
        this.shipmentId = shipmentId
    }

    /**
     * setShipmentId must be called before this, or reading the lateinit shipmentId throws.
     */
    override fun buildSingle(): Single<HistoryDetail> {
        return repository.getShipment(shipmentId)
    }
}
