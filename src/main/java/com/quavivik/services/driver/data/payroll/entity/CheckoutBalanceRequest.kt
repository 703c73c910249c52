package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import json.JsonName

/**
 * Keeping pinNumber a String preserves any leading zeros a numeric type would drop.
 */
@Keep
data class CheckoutBalanceRequest(
    @field:JsonName("amount")
    var amount: Long,

    @field:JsonName("pin_number")
    var pinNumber: String
)
