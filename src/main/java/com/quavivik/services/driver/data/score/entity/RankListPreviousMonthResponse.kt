/*
 * Wraps the top-scoring ranking rows for a past month, with month and year kept as raw strings.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RankListPreviousMonthResponse(
    @SerializedName("month")
    var month: String,

    @SerializedName("year")
    var year: String,

    @SerializedName("top_score")
    var topScore: List<RankListDataResponse>
)
