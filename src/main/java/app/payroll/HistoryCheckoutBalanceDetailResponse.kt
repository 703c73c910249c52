/*
 * Maps the full record of one withdrawal from JSON: bank, account owner and number, amount, fee,
 * remaining balance, status, reference, description and time.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class HistoryCheckoutBalanceDetailResponse(
        @SerializedName("withdrawal_id")
        val withdrawalId: Int,
        @SerializedName("bank_account_owner")
        val bankAccountOwner: String,
        @SerializedName("bank_account_number")
        val bankAccountNumber: String,
        @SerializedName("amount")
        val amount: Long,
        @SerializedName("remaining_balance")
        val remainingBalance: Long,
        @SerializedName("fee")
        val fee: Long,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("status_id")
        val statusId: String,
        @SerializedName("bank_name")
        val bankName: String,
        @SerializedName("reference_no")
        val referenceNo: String,
        @SerializedName("description")
        val description: String
)
