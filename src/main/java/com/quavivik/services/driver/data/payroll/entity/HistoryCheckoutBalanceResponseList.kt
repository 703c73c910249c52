/*
 * Holds one withdrawal entry of a balance-history JSON response, which Gson fills through the
 * @SerializedName keys, so withdrawal_id lands in transactionId and created_at in date.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryCheckoutBalanceResponseList(

    @SerializedName("withdrawal_id")
    val transactionId: Long,

    @SerializedName("status_id")
    val statusId: String,

    @SerializedName("created_at")
    val date: String,

    @SerializedName("amount")
    val amount: Long,

    @SerializedName("bank_name")
    val bankName: String,

    @SerializedName("remaining_balance")
    val remainingBalance: Long,

    @SerializedName("fee")
    val fee: Long

)
