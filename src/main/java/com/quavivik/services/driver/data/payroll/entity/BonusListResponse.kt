/*
 * Gson maps a bonus list reply onto these classes: a list of bonus entries plus a pagination
 * object read from the same JSON body.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.common.entity.PaginationResponse

@Keep
data class BonusListResponse(
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("pagination")
    val pagination: PaginationResponse
) {
    /**
     * Each entry keeps amount as a Long and createdAt as an unparsed string.
     */
    @Keep
    data class Data(
        @SerializedName("bonus_id")
        val bonusId: Long,
        @SerializedName("bonus_type")
        val bonusType: String,
        @SerializedName("amount")
        val amount: Long,
        @SerializedName("created_at")
        val createdAt: String
    )
}
