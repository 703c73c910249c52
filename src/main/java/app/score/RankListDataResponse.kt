package app.score

import c8.c_2

/**
 * Shared row type held in lists by RankListResponse and RankListPreviousMonthResponse.
 */
data class RankListDataResponse(
    @c_2("courier_id")
    val courierId: Int,
    @c_2("courier_name")
    val courierName: String,
    @c_2("total_score")
    val totalScore: Int,
    @c_2("rank")
    val rank: Int
)
