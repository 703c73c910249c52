/*
 * Request body for a password change, carrying the current password, the new one and its
 * confirmation under snake_case JSON keys.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChangePasswordRequest(
    @SerializedName("password_current")
    var passwordCurrent: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("password_confirm")
    var passwordConfirm: String
)
