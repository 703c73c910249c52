/*
 * Holds one pick-up history record as parsed from JSON by Gson, carrying sender, shipment,
 * booking, weight and reason data plus an optional nested list of pick-up detail entries.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.domain.task.entity.ProductType

data class HistoryPickUpDetailResponse(
    @SerializedName("fullname")
    val senderName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("customer_name")
    val cuustomerName: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("product_type")
    val productType: ProductType,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("history_created_at")
    val historyCreatedAt: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("shipment_list")
    val shipmentList: List<TaskPickUpDetailResponse>?,
    @SerializedName("meta")
    val meta: Any? = null
)
