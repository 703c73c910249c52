/*
 * Login result that Gson fills from the response; the expiry stays raw text and is not parsed
 * here.
 */
package com.quavivik.services.driver.data.authentication.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LoginResponse(
    @SerializedName("expired_at")
    val expiredAt: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("token")
    val token: String
)
