/*
 * Gson-mapped score board for one driver, with a total score, a ranking, and a list of dated
 * scores, each with a transformation text.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreBoardResponse(
    @SerializedName("driver")
    val driver: Driver,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("ranking")
    val ranking: Int,
    @SerializedName("data")
    val data: List<Data>
) {

    /**
     * isCurrentMonth has no JSON key binding and is a var, so it can be set after parsing.
     */
    @Keep
    data class Data(
        @SerializedName("date")
        val date: String,
        @SerializedName("score")
        val score: Int,
        @SerializedName("transformation")
        val transformation: String,
        var isCurrentMonth: Boolean = false
    )

    /**
     * Driver is open and declares no fields, so no driver values are kept.
     */
    open class Driver
}
