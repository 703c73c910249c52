/*
 * Gives a month's score and pickup totals plus a list of dated scores in data.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class ScoreBoardPerMonthResponse (
    @SerializedName("month")
    val month: String,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("total_pickup")
    val totalPickup: Int,
    @SerializedName("data")
    val data: List<Data>
) {
    /**
     * Nested, so it is named ScoreBoardPerMonthResponse.Data and stays distinct from
     * ScoreBoardResponse.Data in the same package.
     */
    data class Data (
        @SerializedName("date")
        val date: String,
        @SerializedName("score")
        val score: Int
    )
}
