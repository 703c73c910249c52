/*
 * Holds one courier's ranking entry: id, display name, summed score and position in the list.
 */
package com.quavivik.services.driver.data.score.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming the fields that Gson fills by reflection.
 */
@Keep
data class RankListDataResponse(
    @SerializedName("courier_id")
    var courierId: Int,

    @SerializedName("courier_name")
    var courierName: String,

    @SerializedName("total_score")
    var totalScore: Int,

    @SerializedName("rank")
    var rank: Int
)
