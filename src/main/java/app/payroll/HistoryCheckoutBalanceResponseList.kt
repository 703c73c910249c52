package app.payroll

import c8.c_2

data class HistoryCheckoutBalanceResponseList(
        @c_2("withdrawal_id")
        val transactionId: Long,
        @c_2("status_id")
        val statusId: String,
        @c_2("created_at")
        val date: String,
        @c_2("amount")
        val amount: Long,
        @c_2("bank_name")
        val bankName: String,
        @c_2("remaining_balance")
        val remainingBalance: Long,
        @c_2("fee")
        val fee: Long
)
