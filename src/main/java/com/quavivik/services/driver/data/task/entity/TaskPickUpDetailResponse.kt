/*
 * Describes one pickup shipment as Gson reads it from JSON, with each property bound to its
 * snake_case key by its annotation. The type nests itself: a shipment may carry child shipments in
 * shipmentList and groups in bundleList, and each group again holds shipments of this same type,
 * so the tree can go to any depth. Keys declared nullable may be absent or null in the payload, so
 * the items, bundle and shipment lists may be missing rather than empty.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * recipientName is the only var, so it can be set after parsing, and only shipperHash and
 * recipientName declare default values.
 */
data class TaskPickUpDetailResponse(
    @SerializedName("shipment_type")
    val shipmentType: String,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("invoice_id")
    val invoiceId: String?,
    @SerializedName("booking_id")
    val bookingId: String?,
    @SerializedName("fullname")
    val fullName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("customer_phone_number")
    val customerPhoneNumber: String?,
    @SerializedName("customer_name")
    val customerName: String?,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("items")
    val items: List<TaskPickUpProductResponse>?,
    @SerializedName("product_type")
    val productType: String,
    @SerializedName("history_created_at")
    val historyCreatedAt: String,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("pin")
    val pin: String,
    @SerializedName("bundle_list")
    val bundleList: List<TaskPickUpBundleResponse>?,
    @SerializedName("shipment_list")
    val shipmentList: List<TaskPickUpDetailResponse>?,
    @SerializedName("shipper_hash")
    val shipperHash: String = "",
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("actual_distance")
    val actualDistance: Double?,
    @SerializedName("recipient_name")
    var recipientName: String? = null,
    @SerializedName("is_available_reschedule")
    val isAvailableReschedule: Boolean?,
    @SerializedName("raw_shipment_id")
    val rawShipmentId: String?
)
