/*
 * Maps one page of bonus entries, together with its pagination data, from a JSON reply.
 */
package app.payroll

import api.common.PaginationResponse
import com.google.gson.annotations.SerializedName

data class BonusListResponse(
        @SerializedName("data")
        val data: List<Data>,
        @SerializedName("pagination")
        val pagination: PaginationResponse) {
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
