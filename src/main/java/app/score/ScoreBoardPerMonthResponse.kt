package app.score

import c8.c_2

data class ScoreBoardPerMonthResponse (
    @c_2("month")
    val month: String,
    @c_2("total_score")
    val totalScore: Int,
    @c_2("total_pickup")
    val totalPickup: Int,
    @c_2("data")
    val data: List<Data>
) {
    /**
     * A separate type from ScoreBoardResponse.Data despite the same name.
     */
    data class Data (
        @c_2("date")
        val date: String,
        @c_2("score")
        val score: Int
    )
}
