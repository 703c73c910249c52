/*
 * Holds one transfer task history record parsed by Gson, with task, courier, shipment and package
 * identifiers and four count fields.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class HistoryTransferTaskResponse(
    @SerializedName("transfer_task_id")
    val transferTaskId: Long,
    @SerializedName("task_id")
    val taskId: Long,
    @SerializedName("courier_id")
    val courierId: Long,
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("status_id")
    val taskStatus: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("shipment_type")
    val shipmentType: String,
    @SerializedName("package_id")
    val packageId: String,
    @SerializedName("package_cod")
    val packageCod: Boolean = false,

    var totalPickup: Int = 0,
    var totalDelivery: Int = 0,
    var totalQuantity: Int = 0,
    var totalPacket: Int = 0
)
