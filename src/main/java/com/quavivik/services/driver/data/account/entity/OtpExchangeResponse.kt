package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import b8.c_2

/**
 * All three fields are non-nullable with no defaults, so every one must be given.
 */
@Keep
data class OtpExchangeResponse(
    @field:c_2("expired_at")
    var expiredAt: String,

    @field:c_2("type")
    var type: String,

    @field:c_2("token")
    var token: String
)
