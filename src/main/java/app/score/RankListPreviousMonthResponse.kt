package app.score

import c8.c_2

/**
 * month and year are Strings, so ordering them compares text, not numbers.
 */
data class RankListPreviousMonthResponse(
    @c_2("month")
    val month: String,
    @c_2("year")
    val year: String,
    @c_2("top_score")
    val topScore: List<RankListDataResponse>
)
