/*
 * Describes one score configuration entry: its type, value, points, start and end dates, action
 * and label.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class ScoreConfigurationDataResponse(
    @SerializedName("driver_score_config_id")
    val driverScoreConfigId: Int,
    @SerializedName("score_type")
    val scoreType: String,
    @SerializedName("score_value")
    val scoreValue: String,
    @SerializedName("poin")
    val poin: Int,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("label")
    val label: String
)
