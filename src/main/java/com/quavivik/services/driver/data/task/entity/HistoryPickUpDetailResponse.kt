package com.quavivik.services.driver.data.task.entity

import c8.c_2
import com.quavivik.services.driver.domain.task.entity.ProductType

/**
 * Only shipmentList and meta are nullable, and only meta has a default, so callers must handle a
 * null shipment list and must pass every other field.
 */
data class HistoryPickUpDetailResponse(
    @c_2("fullname")
    val senderName: String,
    @c_2("address")
    val address: String,
    @c_2("customer_name")
    val cuustomerName: String,
    @c_2("note")
    val note: String,
    @c_2("shipment_id")
    val shipmentId: String,
    @c_2("product_type")
    val productType: ProductType,
    @c_2("group_id")
    val groupId: String,
    @c_2("quantity")
    val quantity: Int,
    @c_2("booking_id")
    val bookingId: String,
    @c_2("history_created_at")
    val historyCreatedAt: String,
    @c_2("reason")
    val reason: String,
    @c_2("weight")
    val weight: Double,
    @c_2("shipment_list")
    val shipmentList: List<TaskPickUpDetailResponse>?,
    @c_2("meta")
    val meta: Any? = null
)
