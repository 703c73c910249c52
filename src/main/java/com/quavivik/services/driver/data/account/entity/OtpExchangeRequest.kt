package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * otp must always be supplied, while otpId falls back to 0 when omitted.
 */
@Keep
data class OtpExchangeRequest(
    @field:c_2("otp_id")
    var otpId: Int = 0,

    @field:c_2("otp")
    var otp: String
)
