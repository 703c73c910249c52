/*
 * Gson-mapped shape of a month's score board, with the month's total score and pickups and a daily
 * list of date and score entries.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreBoardPerMonthResponse(
    @SerializedName("month")
    val month: String,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("total_pickup")
    val totalPickup: Int,
    @SerializedName("data")
    val data: List<Data>
) {

    @Keep
    data class Data(
        @SerializedName("date")
        val date: String,
        @SerializedName("score")
        val score: Int
    )
}
