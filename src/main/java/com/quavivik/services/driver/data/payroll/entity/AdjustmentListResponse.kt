/*
 * Gson maps an adjustment list reply onto these classes: a success flag plus a list of entries,
 * each read from the JSON keys named in SerializedName.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdjustmentListResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<Data>
) {
    /**
     * meta is the only field typed as nullable, so code reading an entry must handle it being
     * null.
     */
    @Keep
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
