/*
 * Request body for a password change, written by Gson under the password_current, password and
 * password_confirm keys.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("password_current") private val passwordCurrent: String,
    @SerializedName("password") private val password: String,
    @SerializedName("password_confirm") private val passwordConfirm: String
)
