/*
 * Turns a response row into a TaskHistory entry, using offerId as taskId and always marking it
 * PICK_UP, non-COD, with id 0.
 */
package app.mapper

import app.history.TaskHistory
import app.history3.SelriRoAndRejectDataResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object TaskItemMapper : AbstractMapper<SelriRoAndRejectDataResponse, TaskHistory>() {

    override fun mapItem(oldItem: SelriRoAndRejectDataResponse): TaskHistory = TaskHistory(
        id = 0,
        taskId = oldItem.offerId,
        historyType = TaskType.PICK_UP,
        statusHistory = TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER,
        timeHistory = oldItem.createdAt,
        shipmentId = oldItem.shipmentId,
        isCOD = false,
        type = TaskHistory.Actor.values().firstOrNull { it.value == oldItem.type } ?: TaskHistory.Actor.DRIVER,
    )
}
