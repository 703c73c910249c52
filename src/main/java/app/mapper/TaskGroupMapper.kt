package app.mapper

import app.extensions.dashIfBlank
import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.TaskPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import com.quavivik.services.driver.domain.task.entity.TaskStatus

/**
 * This is specific mapper to handle case when in the list item
 * it will take ProductType and Status Type in the receiver
 */

class TaskGroupMapper : AbstractMapper<TaskPickUpDetailResponse, TaskGroupMP>() {
  override fun mapItem(response: TaskPickUpDetailResponse): TaskGroupMP {

    // Product and status codes that match no piority map to OTHER instead of throwing.
    val productType = ProductType.values()
        .firstOrNull { it.piority == response.productType } ?: ProductType.OTHER

    val status = TaskStatus.values()
        .firstOrNull { it.piority == response.statusId } ?: TaskStatus.OTHER

    // receiverName is filled from recipientName and shown as a dash when blank. A missing reschedule
    // flag means false, and a missing rawShipmentId becomes an empty string.
    return TaskGroupMP(
        receiverName = response.recipientName.dashIfBlank()!!,
        shipmentId = response.shipmentId,
        statusId = status,
        productType = productType,
        quantity = response.quantity,
        weight = response.weight,
        address = response.address,
        isAvailableReschedule = response.isAvailableReschedule ?: false,
        bookingId = response.bookingId,
        rawShipmentId = response.rawShipmentId ?: ""
    )
  }
}
