/*
 * Holds one courier's ranking row as Gson parses it, mapping snake_case JSON keys to camelCase
 * properties.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class RankListDataResponse(
    @SerializedName("courier_id")
    val courierId: Int,
    @SerializedName("courier_name")
    val courierName: String,
    @SerializedName("total_score")
    val totalScore: Int,
    @SerializedName("rank")
    val rank: Int
)
