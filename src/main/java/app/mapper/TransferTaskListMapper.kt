/*
 * Builds a TransferTaskList from a paged transfer-task response. Each entry in data becomes an
 * ActorTransferTask, with its time limit turned into a deadline and its tasks run through
 * CourierTaskMapper. The pagination block is copied into a new Pagination. The output keeps the
 * input order, and empty data gives an empty list.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.rx.Pagination
import com.quavivik.services.driver.data.task.entity.TransferTaskListResponse
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.TransferTaskList

object TransferTaskListMapper : AbstractMapper<TransferTaskListResponse, TransferTaskList>() {

    override fun mapItem(oldItem: TransferTaskListResponse): TransferTaskList {
        val transferTaskList: MutableList<ActorTransferTask> = arrayListOf()

        // As a worked example, a timeLimitTransfer of 5_000_000_000 adds 5000 ms to the current
        // time, so mapping the same response twice gives different deadlines.
        for (transferTask in oldItem.data) {
            // timeLimitTransfer is scaled by 1_000_000 and added to the current time, so it is an
            // absolute deadline taken when this runs. tasks wraps the single result of
            // CourierTaskMapper.map in a one-element list.
            val actorTransferTask = ActorTransferTask(
                transferTaskGroupId = transferTask.transferTaskGroupId,
                totalQuantity = transferTask.totalQuantity,
                courierReceiverId = transferTask.courierReceiverId,
                courierReceiverName = transferTask.courierReceiverName,
                courierReceiverPhone = transferTask.courierReceiverPhone,
                courierRequesterId = transferTask.courierRequesterId,
                courierRequesterName = transferTask.courierRequesterName,
                courierRequesterPhone = transferTask.courierRequesterPhone,
                totalTask = transferTask.totalTask,
                timeLimitTransfer = System.currentTimeMillis() + (transferTask.timeLimitTransfer / 1_000_000),
                tasks = listOf(CourierTaskMapper.map(transferTask.tasks))
            )
            // Entries are appended in the same order as the response data.
            transferTaskList.add(actorTransferTask)
        }

        // The let block ignores its argument and reads oldItem.pagination directly, building a new
        // Pagination from its three fields.
        return TransferTaskList(
            data = transferTaskList,
            pagination = oldItem.pagination.let {
                Pagination(
                    totalItem = oldItem.pagination.totalItem,
                    page = oldItem.pagination.page,
                    perPage = oldItem.pagination.perPage
                )
            }
        )
    }
}
