/*
 * Turns a transfer-history response into a TaskHistory entry by decoding the numeric task type and
 * status into their enums. It then picks the shipment id and COD flag by task type.
 * SimpleItemMapper applies it to each entry of a history page.
 */
package app.mapper

import app.history.TaskHistory
import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.task.entity.HistoryTransferTaskResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.google.gson.JsonParser

object HistoryTransferTaskMapper : AbstractMapper<HistoryTransferTaskResponse, TaskHistory>() {
  override fun mapItem(response: HistoryTransferTaskResponse): TaskHistory {
    // A code that matches none of the three types falls back to PICK_UP, so unknown types are
    // recorded as pickups.
    val taskType = when (response.taskType) {
      TaskType.PICK_UP.piority -> TaskType.PICK_UP
      TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
      TaskType.DELIVERY.piority -> TaskType.DELIVERY
      else -> TaskType.PICK_UP
    }

    // An unmatched status code becomes TaskStatus.OTHER, and if several constants share a piority,
    // the first one wins.
    val taskStatus = TaskStatus.values()
        .firstOrNull { it.piority == response.taskStatus } ?: TaskStatus.OTHER
    val mJsonParser = JsonParser()
    return when (taskType) {
      TaskType.PICK_UP,
      TaskType.PICKUP_GROUP -> {
        TaskHistory(
            taskId = response.taskId,
            id = 0,
            historyType = taskType,
            statusHistory = taskStatus,
            timeHistory = response.updatedAt,
            shipmentId = response.shipmentId,
            isCOD = false
        )
      }
      // Deliveries take the package id as shipmentId and carry the package COD flag, while pickups
      // always get false.
      TaskType.DELIVERY -> {
        TaskHistory(
            taskId = response.taskId,
            id = 0,
            historyType = taskType,
            statusHistory = taskStatus,
            timeHistory = response.updatedAt,
            shipmentId = response.packageId,
            isCOD = response.packageCod
        )
      }
    }

  }
}
