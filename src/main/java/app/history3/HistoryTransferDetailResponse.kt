/*
 * Gson model of one transfer history record, holding its task group, shipment, package and status
 * fields.
 */
package app.history3

import com.google.gson.annotations.SerializedName

/**
 * packageCod is read from a JSON boolean; detail is typed Any, so Gson fills it with maps, lists
 * or primitives according to the JSON.
 */
data class HistoryTransferDetailResponse(
    @SerializedName("task_group_id")
    val taskGroupId: Long,
    @SerializedName("courier_id")
    val courierId: Long,
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("created_at")
    val createAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("package_id")
    val packageId: String,
    @SerializedName("package_cod")
    val packageCod: Boolean,
    @SerializedName("detail")
    val detail: Any
)
