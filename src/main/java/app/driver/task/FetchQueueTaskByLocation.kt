/*
 * Fetches one CourierQueueTask for a shipment at a position: setShipmentLocation stores the
 * shipment id and both coordinates together, and buildSingle passes all three to
 * getCourierQueueTask.
 */
package app.driver.task

import app.task2.TaskRepository
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import core.usecase.SingleUseCase
import io.reactivex.Single

class FetchQueueTaskByLocation(private val repo: TaskRepository) : SingleUseCase<CourierQueueTask>() {

    /**
     * Lateinit, so buildSingle throws if setShipmentLocation has not run, even though the
     * coordinates alone would default to 0.0.
     */
    private lateinit var shipmentId: String
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    override fun buildSingle(): Single<CourierQueueTask> {
        return repo.getCourierQueueTask(shipmentId, latitude, longitude)
    }

    fun setShipmentLocation(shipmentId: String, latitude: Double, longitude: Double) {
        this.shipmentId = shipmentId
        this.latitude = latitude
        this.longitude = longitude
    }
}
