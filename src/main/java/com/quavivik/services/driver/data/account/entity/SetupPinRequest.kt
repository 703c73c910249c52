package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * PIN fields are Strings, so leading zeros survive exactly as typed.
 */
@Keep
data class SetupPinRequest(
    @field:c_2("token")
    var token: String,

    @field:c_2("pin_number")
    var pinNumber: String,

    @field:c_2("pin_number_confirm")
    var pinNumberConfirm: String
)
