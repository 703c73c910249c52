/*
 * Represents one shipment in a score breakdown: when it was scored, its score, and the per-rule
 * entries listed under it.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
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
