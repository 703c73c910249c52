/*
 * Gson model for one offer record, holding its offer id, shipment id, creation time, status, type
 * and note.
 */
package app.history3

import com.google.gson.annotations.SerializedName

data class SelriRoAndRejectDataResponse(
    @SerializedName("offer_id")
    val offerId: Long,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("note")
    val note: String
)
