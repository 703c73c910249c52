/*
 * Gson request body that pairs a Long amount with a PIN string under the keys amount and
 * pin_number.
 */
package com.quavivik.services.driver.data.payroll.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckoutBalanceRequest(
    @field:SerializedName("amount")
    var amount: Long,

    @field:SerializedName("pin_number")
    var pinNumber: String
)
