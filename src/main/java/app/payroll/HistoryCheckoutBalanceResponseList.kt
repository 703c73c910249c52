/*
 * Maps one row of a withdrawal history list, using a subset of the detail record's keys.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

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
