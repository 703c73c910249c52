/*
 * Carries a driver's profile, total score, ranking and a list of dated scores, all parsed by Gson
 * from snake_case keys.
 */
package app.score

import com.google.gson.annotations.SerializedName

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
     * Every profile field arrives as a JSON string except the numeric courier id.
     */
    data class Driver(
        @SerializedName("courier_id")
        val courierId: Int,
        @SerializedName("courier_name")
        val courierName: String,
        @SerializedName("courier_origin")
        val courierOrigin: String,
        @SerializedName("courier_phone")
        val courierPhone: String,
        @SerializedName("courier_type_valid")
        val courierTypeValid: String
    )

    /**
     * isCurrentMonth has no SerializedName and is a var that defaults to false, so code can set it
     * after parsing.
     */
    data class Data(
        @SerializedName("date")
        val date: String,
        @SerializedName("score")
        val score: Int,
        @SerializedName("transformation")
        val transformation: String,
        var isCurrentMonth: Boolean = false
    )

}
