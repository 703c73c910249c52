/*
 * Condenses a courier task response into a TaskHistory row. The task type is resolved first. The
 * untyped detail is then written to JSON with Gson and parsed into the pick-up or delivery detail
 * class to read the history time, shipment reference and quantity.
 */
package app.mapper

import app.history.TaskHistory
import app.mapping.AbstractMapper
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
import com.quavivik.services.driver.data.task.entity.TaskDeliveryDetailResponse
import com.quavivik.services.driver.data.task.entity.TaskPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object TaskHistoryMapper : AbstractMapper<CourierTaskResponse, TaskHistory>(){

    /**
     * Creates a fresh Gson on each call and parses params into cls.
     */
    private fun <T> fromJson(params: String, cls: Class<T>): T = Gson().fromJson(params, cls)

    override fun mapItem(response: CourierTaskResponse): TaskHistory {
        // unknown task types are treated as pick-ups
        val type = when(response.taskType){
            TaskType.PICK_UP.piority -> TaskType.PICK_UP
            TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
            TaskType.DELIVERY.piority -> TaskType.DELIVERY
            else -> TaskType.PICK_UP
        }

        // Codes with no matching TaskStatus become OTHER.
        val status=  TaskStatus.values().find { it.piority == response.taskStatus } ?: TaskStatus.OTHER
        val gson = Gson()

        return when(type){
            TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {

                val pickUpResponse= fromJson(gson.toJson(response.detail), TaskPickUpDetailResponse::class.java)
                // Grouped pick-ups are identified by groupId and single pick-ups by shipmentId. A
                // blank groupId is kept as it is, with no fallback.
                val shipmentPackageId =  when (type) {
                    TaskType.PICKUP_GROUP -> pickUpResponse.groupId
                    else -> pickUpResponse.shipmentId
                }

                // id is always 0 and isCOD always false for pick-ups; additionalTime is taken from
                // the response here.
                TaskHistory(
                    taskId = response.taskId,
                    id =  0,
                    historyType = type,
                    statusHistory = status,
                    timeHistory = pickUpResponse.historyCreatedAt,
                    shipmentId = shipmentPackageId,
                    additionalTime = response.additionalTime,
                    quantity = pickUpResponse.quantity,
                    isCOD = false
                )
            }

            TaskType.DELIVERY -> {

                val deliveryResponse= fromJson(gson.toJson(response.detail), TaskDeliveryDetailResponse::class.java)
                // For deliveries, packageId fills shipmentId and isCOD comes from the detail. id
                // is 0, and additionalTime is not passed.
                TaskHistory(
                    taskId = response.taskId,
                    id =  0,
                    historyType = type,
                    statusHistory = status,
                    timeHistory = deliveryResponse.historyCreatedAt,
                    shipmentId = deliveryResponse.packageId,
                    quantity = deliveryResponse.quantity,
                    isCOD = deliveryResponse.isCOD
                )
            }
        }
    }
}
