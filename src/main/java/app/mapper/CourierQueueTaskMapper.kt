/*
 * Copies each field of a courier queue task response one to one into the domain CourierQueueTask,
 * with no conversion, defaulting or validation, so a field added to either type needs a matching
 * edit here.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.CourierQueueTaskResponse
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask

/**
 * Maps a [CourierQueueTaskResponse] to a [CourierQueueTask].
 */

object CourierQueueTaskMapper : AbstractMapper<CourierQueueTaskResponse, CourierQueueTask>() {
  override fun mapItem(oldItem: CourierQueueTaskResponse): CourierQueueTask {
    // createdAt is passed through unchanged, unlike the bonus mapper, which parses its date.
    return CourierQueueTask(
        shipmentId = oldItem.shipmentId,
        courierId = oldItem.courierId,
        createdAt = oldItem.createdAt,
        statusId = oldItem.statusId,
        fullName = oldItem.fullName,
        address = oldItem.address,
        phoneNumber = oldItem.phoneNumber,
        latitude = oldItem.latitude,
        longitude = oldItem.longitude,
        note = oldItem.note,
        shipmentType = oldItem.shipmentType,
        quantity = oldItem.quantity,
        distance = oldItem.distance
    )
  }
}
