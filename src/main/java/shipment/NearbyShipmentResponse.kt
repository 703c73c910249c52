package shipment

import c8.c_2

/**
 * Distances arrive as strings, not numbers, so parse them before comparing or sorting. The detail
 * value is typed Any, so callers must check its runtime type before use.
 */
data class NearbyShipmentResponse(
    @c_2("task_type") private val taskType: String,
    @c_2("shipment_id") private val shipmentId: String,
    @c_2("status_id") private val statusId: String,
    @c_2("group_id") private val groupId: String,
    @c_2("shipment_type") private val shipmentType: String,
    @c_2("created_at") private val createdAt: String,
    @c_2("distance") private val distance: String,
    @c_2("actual_distance") private val actualDistance: String,
    @c_2("detail") private val detail: Any
) {

    fun getActualDistance() = actualDistance

    fun getCreatedAt() = createdAt

    fun getDetail() = detail

    fun getDistance() = distance

    fun getGroupId() = groupId

    fun getShipmentId() = shipmentId

    fun getShipmentType() = shipmentType

    fun getStatusId() = statusId

    fun getTaskType() = taskType
}
