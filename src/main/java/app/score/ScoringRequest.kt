/*
 * Request body naming a shipment, a score type and a value, all sent as strings.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class ScoringRequest(
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("score_type")
    val scoreType: String,
    @SerializedName("value")
    val value: String
)
