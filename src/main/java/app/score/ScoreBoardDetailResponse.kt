package app.score

import c8.c_2

/**
 * data is nullable while totalScore is not; check data before iterating.
 */
data class ScoreBoardDetailResponse(
    @c_2("day")
    val day: String,
    @c_2("date")
    val date: String,
    @c_2("total_score")
    val totalScore: Int,
    @c_2("data")
    val data: List<ScoreBoardDetailDataResponse>?
)
