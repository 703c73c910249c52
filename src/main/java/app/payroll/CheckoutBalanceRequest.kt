package app.payroll

import c8.c_2

/**
 * Both fields are private, so values are set only at construction.
 */
data class CheckoutBalanceRequest(
        @c_2("amount")
        private var amount: Long,
        @c_2("pin_number")
        private var pinNumber: String)
