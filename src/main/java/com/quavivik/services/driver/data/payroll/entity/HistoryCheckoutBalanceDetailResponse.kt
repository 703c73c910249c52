/*
 * Gson-mapped, read-only details of one withdrawal, covering the bank account, amount, remaining
 * balance, fee, status and reference. Money fields are Long, while created_at and status_id stay
 * as unparsed strings. Only description has a default, so it is the one argument that Kotlin
 * callers may leave out.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryCheckoutBalanceDetailResponse(
    @field:SerializedName("withdrawal_id")
    val withdrawalId: Int,
    @field:SerializedName("bank_account_owner")
    val bankAccountOwner: String,
    @field:SerializedName("bank_account_number")
    val bankAccountNumber: String,
    @field:SerializedName("amount")
    val amount: Long,
    @field:SerializedName("remaining_balance")
    val remainingBalance: Long,
    @field:SerializedName("fee")
    val fee: Long,
    @field:SerializedName("created_at")
    val createdAt: String,
    @field:SerializedName("status_id")
    val statusId: String,
    @field:SerializedName("bank_name")
    val bankName: String,
    @field:SerializedName("reference_no")
    val referenceNo: String,
    @field:SerializedName("description")
    val description: String = ""
)
