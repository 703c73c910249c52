/*
 * Groups a month's top-score ranking rows, with month and year kept as strings, not numbers.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class RankListPreviousMonthResponse(
    @SerializedName("month")
    val month: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("top_score")
    val topScore: List<RankListDataResponse>
)
