package com.quavivik.services.driver.data.task.entity

import c8.c_2

import com.quavivik.services.driver.domain.task.entity.ProductType

/**
 * Every property is non-null with no default, so each must be supplied when constructing. Because
 * meta is typed Any, readers must check its runtime type before using it. Weights are Double,
 * while codValue is Int.
 */
data class HistoryDeliveryDetailResponse(
    @field:c_2("package_id")
    val packageId: String,
    @field:c_2("quantity")
    val quantity: Int,
    @field:c_2("gross_weight")
    val grossWeight: Double,
    @field:c_2("volume_weight")
    val volumeWeight: Double,
    @field:c_2("product_type")
    val productType: ProductType,
    @field:c_2("recipient_name")
    val recipientName: String,
    @field:c_2("recipient_address")
    val recipientAddress: String,
    @field:c_2("is_cod")
    val isCod: Boolean,
    @field:c_2("cod_value")
    val codValue: Int,
    @field:c_2("receive_parcel")
    val receiveParcel: String,
    @field:c_2("booking_id")
    val bookingId: String,
    @field:c_2("relation")
    val relation: String,
    @field:c_2("history_created_at")
    val historyCreatedAt: String,
    @field:c_2("reason_id")
    val reasonId: String,
    @field:c_2("reason")
    val reason: String,
    @field:c_2("meta")
    val meta: Any
)
