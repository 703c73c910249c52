/*
 * Models one scoring rule applied to a shipment: its time, type, rule text, points and whether the
 * rule applies.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreBoardDetailDataShipmentResponse(
    @SerializedName("date_time")
    val dateTime: String,

    @SerializedName("score_type")
    val scoreType: String,

    @SerializedName("rules")
    val rules: String,

    @SerializedName("score")
    val score: Int,

    @SerializedName("is_applicable")
    val isApplicable: Boolean
)
