/*
 * Describes one delivery history entry as JSON, covering the parcel, its recipient, the
 * cash-on-delivery amount and the recorded reason, with each field bound to its snake_case key
 * through Gson.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.domain.task.entity.ProductType

/**
 * No property has a default, so Kotlin callers must pass all sixteen; meta is typed Any, so Gson
 * fills it with generic values such as maps, lists or strings.
 */
data class HistoryDeliveryDetailResponse(
    @field:SerializedName("package_id")
    val packageId: String,
    @field:SerializedName("quantity")
    val quantity: Int,
    @field:SerializedName("gross_weight")
    val grossWeight: Double,
    @field:SerializedName("volume_weight")
    val volumeWeight: Double,
    @field:SerializedName("product_type")
    val productType: ProductType,
    @field:SerializedName("recipient_name")
    val recipientName: String,
    @field:SerializedName("recipient_address")
    val recipientAddress: String,
    @field:SerializedName("is_cod")
    val isCod: Boolean,
    @field:SerializedName("cod_value")
    val codValue: Int,
    @field:SerializedName("receive_parcel")
    val receiveParcel: String,
    @field:SerializedName("booking_id")
    val bookingId: String,
    @field:SerializedName("relation")
    val relation: String,
    @field:SerializedName("history_created_at")
    val historyCreatedAt: String,
    @field:SerializedName("reason_id")
    val reasonId: String,
    @field:SerializedName("reason")
    val reason: String,
    @field:SerializedName("meta")
    val meta: Any
)
