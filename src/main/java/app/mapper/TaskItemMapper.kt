package app.mapper

import app.history.TaskHistory
import app.history3.SelriRoAndRejectDataResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object TaskItemMapper : AbstractMapper<SelriRoAndRejectDataResponse, TaskHistory>() {

    /**
     * id is always 0, type always PICK_UP and isNeedSync false; unmatched statusId falls back to
     * OTHER, unmatched type to DRIVER.
     */
    override fun map(oldItem: SelriRoAndRejectDataResponse): TaskHistory = TaskHistory(
        id = 0,
        offerId = oldItem.offerId,
        type = TaskType.PICK_UP,
        status = TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER,
        date = oldItem.createdAt,
        awbNumber = oldItem.shipmentId,
        isNeedSync = false,
        actor = TaskHistory.Actor.values().firstOrNull { it.value == oldItem.type } ?: TaskHistory.Actor.DRIVER,
    )
}
