/*
 * Converts one pickup detail response into a TaskBundleShipment, decoding the numeric product type
 * and status into enums and filling defaults for optional fields. Both the bundle mapper and the
 * confirmation-code mapper use it.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.TaskPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskStatus

class TaskBundleShipmentMapper : AbstractMapper<TaskPickUpDetailResponse, TaskBundleShipment>() {
  override fun mapItem(response: TaskPickUpDetailResponse): TaskBundleShipment {
    // A code that no enum constant carries maps to OTHER instead of failing, for both product type
    // and status. For example, an unknown productType gives ProductType.OTHER.
    val productType = ProductType.values()
      .firstOrNull { it.piority == response.productType } ?: ProductType.OTHER
    val status = TaskStatus.values()
      .firstOrNull { it.piority == response.statusId } ?: TaskStatus.OTHER
    // Unlike TaskGroupMapper, recipientName is used with no dash fallback. groupId
    // comes from the response, and a missing reschedule flag means false.
    return TaskBundleShipment(
        shipmentId = response.shipmentId,
        statusId = status,
        productType = productType,
        quantity = response.quantity,
        weight = response.weight,
        address = response.address,
        recipientName = response.recipientName,
        rawShipmentId = response.rawShipmentId ?: "",
        groupId = response.groupId,
        isAvailableReschedule = response.isAvailableReschedule ?: false
    )
  }
}
