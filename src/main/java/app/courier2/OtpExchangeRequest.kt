/*
 * Request body pairing an otp_id with the entered otp code, written by Gson.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class OtpExchangeRequest(
    @SerializedName("otp_id") private val otpId: Int,
    @SerializedName("otp") private val otp: String
)
