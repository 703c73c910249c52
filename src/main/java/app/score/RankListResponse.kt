/*
 * Carries one courier's own rank fields alongside a page of other ranking rows and its pagination
 * data.
 */
package app.score

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName

data class RankListResponse(
    @SerializedName("courier_id")
    val courierId: Int,
    @SerializedName("courier_name")
    val courierName: String,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rank_date")
    val rankDate: String,
    @SerializedName("data")
    val data: List<RankListDataResponse>?,
    @SerializedName("pagination")
    val pagination: PaginationResponse
)
