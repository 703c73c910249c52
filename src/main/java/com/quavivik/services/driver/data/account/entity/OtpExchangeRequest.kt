/*
 * Request body pairing an otp_id, the same JSON key NewOtpResponse uses, with an otp string.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OtpExchangeRequest(
    @field:SerializedName("otp_id")
    var otpId: Int = 0,

    @field:SerializedName("otp")
    var otp: String
)
