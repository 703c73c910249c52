/*
 * Request body asking for an OTP, giving the phone number, role, OTP type and messaging type. Only
 * the phone number can be read back.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class OtpRequestRequest(
    @SerializedName("phone_number") private val phoneNumber: String,
    @SerializedName("role") private val role: String,
    @SerializedName("otp_type") private val otpType: String,
    @SerializedName("messaging_type") private val messagingType: String
) {
    fun getPhoneNumber() = phoneNumber
}
