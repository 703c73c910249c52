/*
 * Body of a balance checkout: an amount and a PIN, both private and so not readable from outside.
 */
package app.payroll

import com.google.gson.annotations.SerializedName

data class CheckoutBalanceRequest(
        @SerializedName("amount")
        private var amount: Long,
        @SerializedName("pin_number")
        private var pinNumber: String)
