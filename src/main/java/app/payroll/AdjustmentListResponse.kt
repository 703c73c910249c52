/*
 * Maps a JSON reply that holds a success flag and a list of adjustment entries, each with its
 * amount, status, activity, type and creation time.
 */
package app.payroll

import com.google.gson.annotations.SerializedName
import kotlin.Boolean

data class AdjustmentListResponse(
        @SerializedName("success")
        private val success: Boolean,
        @SerializedName("data")
        val data: List<Data>
) {
    data class Data(
            @SerializedName("id")
            val id: Int,
            @SerializedName("notes")
            val notes: String,
            @SerializedName("meta")
            val meta: List<String>?,
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("status")
            val status: String,
            @SerializedName("activity")
            val activity: String,
            @SerializedName("type")
            val type: String,
            @SerializedName("transaction_type")
            val transactionType: String,
            @SerializedName("created_at")
            val createdAt: String
    )

}
