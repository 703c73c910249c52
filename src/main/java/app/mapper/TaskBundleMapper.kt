/*
 * Maps a pick-up bundle response to a TaskBundle, using its groupId as id and mapping the shipment
 * list with a new TaskBundleShipmentMapper.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.TaskPickUpBundleResponse
import com.quavivik.services.driver.domain.task.entity.TaskBundle

class TaskBundleMapper : AbstractMapper<TaskPickUpBundleResponse, TaskBundle>() {
    override fun mapItem(response: TaskPickUpBundleResponse) = TaskBundle(
        id = response.groupId,
        shipments = TaskBundleShipmentMapper().mapAll(response.shipmentList)
    )
}
