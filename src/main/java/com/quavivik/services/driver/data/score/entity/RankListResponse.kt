/*
 * Carries the courier's own ranking and rank date, plus one page of other couriers' rows with its
 * pagination data.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse

/**
 * data is the only field typed nullable, so callers must handle a missing list.
 */
@Keep
data class RankListResponse(
    @SerializedName("courier_id")
    var courierId: Int,

    @SerializedName("courier_name")
    var courierName: String,

    @SerializedName("total_score")
    var totalScore: Int,

    @SerializedName("rank")
    var rank: Int,

    @SerializedName("rank_date")
    var rankDate: String,

    @SerializedName("data")
    var data: List<RankListDataResponse>?,

    @SerializedName("pagination")
    var pagination: PaginationResponse
)
