/*
 * Converts a transfer-task detail response into an ActorTransferTask. Each nested task is mapped
 * with CourierTaskMapper, and the optional receiver and requester objects are flattened into
 * separate nullable fields.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.ActorTransferTaskDetailResponse
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierTask

object ActorTransferTaskMapper : AbstractMapper<ActorTransferTaskDetailResponse, ActorTransferTask>() {

    override fun mapItem(oldItem: ActorTransferTaskDetailResponse): ActorTransferTask {
        // Each nested task goes through the full CourierTaskMapper, so it gets its own detail
        // fields and sort order.
        val mapperTaskList : List<CourierTask> = oldItem.data.tasks.map { CourierTaskMapper.map(it) }
        // When courierReceiver or courierRequester is missing, all four of its fields become null.
        // timeLimitTransfer is divided by one million and added to the current wall-clock millis,
        // so 60_000_000_000 gives a deadline 60_000 ms from now.
        return ActorTransferTask(
            transferTaskGroupId = oldItem.data.transferTaskGroupId,
            totalQuantity = oldItem.data.totalQuantity,
            courierReceiverId = oldItem.data.courierReceiver?.courierReceiverId,
            courierReceiverName = oldItem.data.courierReceiver?.courierReceiverName,
            courierReceiverPhone = oldItem.data.courierReceiver?.courierReceiverPhone,
            courierReceiverTypeValid = oldItem.data.courierReceiver?.courierReceiverTypeValid,
            courierRequesterId = oldItem.data.courierRequester?.courierRequesterId,
            courierRequesterName = oldItem.data.courierRequester?.courierRequesterName,
            courierRequesterPhone = oldItem.data.courierRequester?.courierRequesterPhone,
            courierRequesterTypeValid = oldItem.data.courierRequester?.courierRequesterTypeValid,
            totalTask = oldItem.data.totalTask,
            timeLimitTransfer = System.currentTimeMillis() + oldItem.data.timeLimitTransfer / 1_000_000,
            reason = oldItem.data.reason,
            tasks = mapperTaskList
        )
    }
}
