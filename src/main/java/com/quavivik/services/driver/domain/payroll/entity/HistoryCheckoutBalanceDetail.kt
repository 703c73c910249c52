package com.quavivik.services.driver.domain.payroll.entity

/**
 * One withdrawal as the withdrawal detail screen shows it, built by HistoryCheckoutBalanceDetailMapper.
 */
data class HistoryCheckoutBalanceDetail(
    val transactionId: Int,
    val recipient: String,
    val bankAccountNumber: String,
    val amount: Long,
    val remainingBalance: Long,
    val fee: Long,
    val datetime: String,
    val statusId: StatusHistoryCheckout,
    val bankName: String,
    val referenceNo: String,
    val description: String
) {
    /** The detail screen reads the recipient as the account owner. */
    val bankAccountOwner: String get() = recipient

    /** The detail screen reads the formatted date and time as createdAt. */
    val createdAt: String get() = datetime
}
