/*
 * Describes one payroll task entry, decoded by Gson from its JSON keys through @SerializedName.
 * The outer class carries task, shipment and recipient details, and its income and cod arrays both
 * decode into lists of the nested Income type, so every fee line has the same shape.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayrollDetailResponse(
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("package_id")
    val packageId: String,
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("created_at")
    val createAt: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("is_adjustment")
    val isAdjustment: Boolean,
    @SerializedName("reason_adjustment")
    val reasonAdjustment: String,
    @SerializedName("is_cod")
    val isCod: Boolean,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("income")
    val income: List<Income>,
    @SerializedName("cod")
    val codFee: List<Income>,
    @SerializedName("sender_name")
    val senderName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("receiver_name")
    val receiverName: String,
    @SerializedName("receiver_parcel")
    val receiverParcel: String,
    @SerializedName("relation")
    val relation: String,
    @SerializedName("notes")
    val notes: String
) {
    /**
     * One fee line; its amounts are Double, unlike the Long amounts in the balance response types.
     */
    @Keep
    data class Income(
        @SerializedName("is_adjustment")
        val isAdjustment: Boolean,
        @SerializedName("weight")
        val weight: Double,
        @SerializedName("commission")
        val commission: Double,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("info")
        val info: Double
    )
}
