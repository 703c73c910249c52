/*
 * Gson model of a reply with expired_at, type and token, all three declared non-null and without
 * defaults.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OtpExchangeResponse(
    @field:SerializedName("expired_at")
    var expiredAt: String,

    @field:SerializedName("type")
    var type: String,

    @field:SerializedName("token")
    var token: String
)
