/*
 * Holds one nearby shipment as Gson parses it; all fields are private vals read through getters,
 * and the distances are kept as the strings the JSON sends.
 */
package shipment

import com.google.gson.annotations.SerializedName

data class NearbyShipmentResponse(
    @SerializedName("task_type") private val taskType: String,
    @SerializedName("shipment_id") private val shipmentId: String,
    @SerializedName("status_id") private val statusId: String,
    @SerializedName("group_id") private val groupId: String,
    @SerializedName("shipment_type") private val shipmentType: String,
    @SerializedName("created_at") private val createdAt: String,
    @SerializedName("distance") private val distance: String,
    @SerializedName("actual_distance") private val actualDistance: String,
    @SerializedName("detail") private val detail: Any
) {

    fun getActualDistance() = actualDistance

    fun getCreatedAt() = createdAt

    /**
     * detail is typed Any, so its shape is not fixed here, and callers must check or cast it
     * before use.
     */
    fun getDetail() = detail

    fun getDistance() = distance

    fun getGroupId() = groupId

    fun getShipmentId() = shipmentId

    fun getShipmentType() = shipmentType

    fun getStatusId() = statusId

    fun getTaskType() = taskType
}
