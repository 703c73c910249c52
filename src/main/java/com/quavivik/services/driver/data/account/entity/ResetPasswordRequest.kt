/*
 * Request body sending token and phone_number with the new password and its confirm copy; nothing
 * here checks that the two match.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordRequest(
    @field:SerializedName("token")
    var token: String,

    @field:SerializedName("phone_number")
    var phoneNumber: String,

    @field:SerializedName("password_confirm")
    var passwordConfirm: String,

    @field:SerializedName("password")
    var password: String
)
