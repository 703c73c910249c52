/*
 * Holds a courier's payroll balance, decoded by Gson from the courier_id, amount and is_active
 * keys.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayrollBalanceResponse(
    @SerializedName("courier_id")
    val courierId: Long,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("is_active")
    val isActive: Boolean? = null
)
