/*
 * One day's score detail: a day label, a date, the day total and its shipment entries, whose list
 * is declared nullable.
 */
package app.score

import com.google.gson.annotations.SerializedName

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
