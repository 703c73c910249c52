/*
 * Holds one package's delivery details as Gson decodes them from JSON, each property read from the
 * snake_case key in its @SerializedName. It carries package size and weight, recipient contact and
 * address, the COD flags and amount, distance and actual distance, external, shipment and booking
 * IDs, and the COD payment state with its QR. Properties typed with ? are nullable, so readers
 * must handle a missing value. reasonHistory holds the nested reason record.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.payment.entity.QrisResponse
import java.math.BigDecimal

/**
 * codValue is a BigDecimal, so Gson reads the JSON number exactly rather than through a double;
 * for example, 15000.50 stays 15000.50. Weights and distances use Double instead.
 */
data class TaskDeliveryDetailResponse(

    @SerializedName("package_id")
    val packageId: String,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("gross_weight")
    val grossWeight: Double,

    @SerializedName("volume_weight")
    val volumeWeight: Double,

    @SerializedName("product_type")
    val productType: String,

    @SerializedName("service_type")
    val serviceType: String,

    @SerializedName("recipient_name")
    val recipientName: String,

    @SerializedName("note")
    val note: String,

    @SerializedName("recipient_address")
    val recipientAddress: String,

    @SerializedName("recipient_phone")
    val recipientPhone: String,

    @SerializedName("is_cod")
    val isCOD: Boolean,

    @SerializedName("is_return_do")
    val isReturnDO: Boolean,

    @SerializedName("is_allow_cod_reject")
    val isAllowCodReject: Boolean,

    @SerializedName("is_cod_reject")
    val isCodReject: Boolean,

    @SerializedName("history_created_at")
    val historyCreatedAt: String,

    @SerializedName("cod_value")
    val codValue: BigDecimal,

    @SerializedName("reason_history")
    val reasonHistory: HistoryDexReasonResponse? = null,

    @SerializedName("distance")
    val distance: Double?,

    @SerializedName("actual_distance")
    val actualDistance: Double?,

    @SerializedName("sender_name")
    val senderName: String?,

    @SerializedName("external_id")
    val externalId: String?,

    @SerializedName("shipment_id")
    val shipmentId: String?,

    @SerializedName("booking_id")
    val bookingId: String?,

    // A COD delivery's payment: its method (QRIS or CASH), whether it still awaits payment, and
    // the QR the payer scans.
    @SerializedName("type_payment_cod")
    val typePaymentCod: String? = null,

    @SerializedName("is_waiting_payment")
    val isWaitingPayment: Boolean = false,

    @SerializedName("qris")
    val qris: QrisResponse? = null

) {
    // Every field defaults to an empty string, so Kotlin gives this class a no-argument
    // constructor. Gson can then build it with that constructor, and a key missing from the JSON
    // stays "" rather than null.
    data class HistoryDexReasonResponse(
        @SerializedName("created_at")
        val createdAt: String = "",

        @SerializedName("reason")
        val reason: String = "",

        @SerializedName("history_type")
        val historyType: String = ""
    )
}
