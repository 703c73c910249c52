package app.score

import c8.c_2

/**
 * scoreType and rules are free-form Strings, not enums.
 */
data class ScoreBoardDetailDataShipmentResponse(
    @c_2("date_time")
    val dateTime: String,
    @c_2("score_type")
    val scoreType: String,
    @c_2("rules")
    val rules: String,
    @c_2("score")
    val score: Int,
    @c_2("is_applicable")
    val isApplicable: Boolean
) {
}
