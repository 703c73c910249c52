/*
 * Holds one score configuration entry as Gson reads it: an id, a score type with a text value, a
 * point count, and start and end dates kept as strings, plus action and label texts.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only poin has a default (0), and it applies only through the Kotlin constructor.
 */
@Keep
data class ScoreConfigurationDataResponse(
    @SerializedName("driver_score_config_id") val driverScoreConfigId: Int,
    @SerializedName("score_type") val scoreType: String,
    @SerializedName("score_value") val scoreValue: String,
    @SerializedName("poin") val poin: Int = 0,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("action") val action: String,
    @SerializedName("label") val label: String
)
