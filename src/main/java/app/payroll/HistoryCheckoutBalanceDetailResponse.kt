package app.payroll

import c8.c_2

data class HistoryCheckoutBalanceDetailResponse(
        @c_2("withdrawal_id")
        val withdrawalId: Int,
        @c_2("bank_account_owner")
        val bankAccountOwner: String,
        @c_2("bank_account_number")
        val bankAccountNumber: String,
        @c_2("amount")
        val amount: Long,
        @c_2("remaining_balance")
        val remainingBalance: Long,
        @c_2("fee")
        val fee: Long,
        @c_2("created_at")
        val createdAt: String,
        @c_2("status_id")
        val statusId: String,
        @c_2("bank_name")
        val bankName: String,
        @c_2("reference_no")
        val referenceNo: String,
        @c_2("description")
        val description: String
)
