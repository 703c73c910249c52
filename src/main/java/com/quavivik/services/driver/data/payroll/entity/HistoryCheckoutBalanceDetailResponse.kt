package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import json.JsonName

/**
 * Only description has a default value; every other field must be passed when constructing this
 * class in Kotlin.
 */
@Keep
data class HistoryCheckoutBalanceDetailResponse(
    @field:JsonName("withdrawal_id")
    val withdrawalId: Int,
    @field:JsonName("bank_account_owner")
    val bankAccountOwner: String,
    @field:JsonName("bank_account_number")
    val bankAccountNumber: String,
    @field:JsonName("amount")
    val amount: Long,
    @field:JsonName("remaining_balance")
    val remainingBalance: Long,
    @field:JsonName("fee")
    val fee: Long,
    @field:JsonName("created_at")
    val createdAt: String,
    @field:JsonName("status_id")
    val statusId: String,
    @field:JsonName("bank_name")
    val bankName: String,
    @field:JsonName("reference_no")
    val referenceNo: String,
    @field:JsonName("description")
    val description: String = ""
)
