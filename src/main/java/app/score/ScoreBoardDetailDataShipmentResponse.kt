/*
 * One scoring rule applied to a shipment as Gson parses it, carrying the rule text, its score and
 * the is_applicable flag from the JSON.
 */
package app.score

import com.google.gson.annotations.SerializedName

data class ScoreBoardDetailDataShipmentResponse(
    @SerializedName("date_time")
    val dateTime: String,
    @SerializedName("score_type")
    val scoreType: String,
    @SerializedName("rules")
    val rules: String,
    @SerializedName("score")
    val score: Int,
    @SerializedName("is_applicable")
    val isApplicable: Boolean
) {
}
