package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * The four totals carry no key annotation, start at zero and are mutable, so they are set after
 * construction; packageCod defaults to false when omitted.
 */
data class HistoryTransferTaskResponse(
    @c_2("transfer_task_id")
    val transferTaskId: Long,
    @c_2("task_id")
    val taskId: Long,
    @c_2("courier_id")
    val courierId: Long,
    @c_2("task_type")
    val taskType: String,
    @c_2("status_id")
    val taskStatus: String,
    @c_2("created_at")
    val createdAt: String,
    @c_2("updated_at")
    val updatedAt: String,
    @c_2("shipment_id")
    var shipmentId: String,
    @c_2("shipment_type")
    val shipmentType: String,
    @c_2("package_id")
    val packageId: String,
    @c_2("package_cod")
    val packageCod: Boolean = false,

    var totalPickup: Int = 0,
    var totalDelivery: Int = 0,
    var totalQuantity: Int = 0,
    var totalPacket: Int = 0
)
