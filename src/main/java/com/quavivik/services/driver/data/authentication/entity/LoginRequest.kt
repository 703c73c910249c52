/*
 * Login payload that Gson serializes with snake_case keys; role is sent as "COURIER" unless the
 * caller supplies another.
 */
package com.quavivik.services.driver.data.authentication.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LoginRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("role")
    val role: String = "COURIER"
)
