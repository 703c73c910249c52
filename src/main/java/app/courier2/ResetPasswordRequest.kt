/*
 * Gson request body for a password reset; each SerializedName annotation sets the JSON key, so
 * renaming properties does not change the wire format.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(
    @SerializedName("token") val token: String,
    @SerializedName("phone_number") val phoneNumber : String,
    @SerializedName("password_confirm") val passwordConfirm : String,
    @SerializedName("password") val password : String,
)
