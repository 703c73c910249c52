/*
 * Describes one shipment's scored entry: its time, its total score and the per-rule breakdown in
 * detail.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class ScoreBoardDetailDataResponse(
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("date_time")
    val dateTime: String,
    @SerializedName("score")
    val score: Int,
    @SerializedName("detail")
    val detail: List<ScoreBoardDetailDataShipmentResponse>
)
