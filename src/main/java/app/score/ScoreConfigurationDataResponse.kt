package app.score

import c8.c_2

/**
 * scoreValue is a String while poin is an Int; both dates are unparsed Strings.
 */
data class ScoreConfigurationDataResponse(
    @c_2("driver_score_config_id")
    val driverScoreConfigId: Int,
    @c_2("score_type")
    val scoreType: String,
    @c_2("score_value")
    val scoreValue: String,
    @c_2("poin")
    val poin: Int,
    @c_2("start_date")
    val startDate: String,
    @c_2("end_date")
    val endDate: String,
    @c_2("action")
    val action: String,
    @c_2("label")
    val label: String
)
