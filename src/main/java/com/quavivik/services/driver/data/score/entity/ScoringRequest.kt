/*
 * Scoring request body: shipment id, score type and value are all strings sent under snake_case
 * keys and stay mutable.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoringRequest(
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("score_type")
    var scoreType: String,
    @SerializedName("value")
    var value: String
)
