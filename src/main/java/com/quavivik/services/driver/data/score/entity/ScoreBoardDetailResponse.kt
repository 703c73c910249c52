/*
 * Groups a day's scored shipments under its day label, date string and total score; data is
 * nullable and may be absent.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreBoardDetailResponse(

    @SerializedName("day")
    val day: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("total_score")
    val totalScore: Int,

    @SerializedName("data")
    val data: List<ScoreBoardDetailDataResponse>?
)
