package app.score

import api.common.PaginationResponse
import c8.c_2

/**
 * data is nullable but pagination is not; callers must handle null data separately from an empty
 * list.
 */
data class RankListResponse(
    @c_2("courier_id")
    val courierId: Int,
    @c_2("courier_name")
    val courierName: String,
    @c_2("total_score")
    val totalScore: Int,
    @c_2("rank")
    val rank: Int,
    @c_2("rank_date")
    val rankDate: String,
    @c_2("data")
    val data: List<RankListDataResponse>?,
    @c_2("pagination")
    val pagination: PaginationResponse
)
