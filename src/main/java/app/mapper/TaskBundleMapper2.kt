/*
 * Maps a pickup bundle response to a TaskBundle holding its groupId and its shipments, each
 * converted by a new TaskBundleShipmentMapper.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.TaskPickUpBundleResponse
import com.quavivik.services.driver.domain.task.entity.TaskBundle

class TaskBundleMapper2 : AbstractMapper<TaskPickUpBundleResponse, TaskBundle>() {
  override fun mapItem(oldItem: TaskPickUpBundleResponse): TaskBundle {
    return TaskBundle(
        groupId = oldItem.groupId,
        shipmentList = TaskBundleShipmentMapper().mapAll(oldItem.shipmentList)
    )
  }
}
