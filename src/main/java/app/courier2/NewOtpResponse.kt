/*
 * Reply to an OTP request, read by Gson. phone is the only mutable field, so a caller can attach a
 * number after parsing.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class NewOtpResponse(
    @SerializedName("otp_id") private val otpId: Int = 0,
    @SerializedName("expired_in") private val expiredIn: Long = 0,
    @SerializedName("expired_at") private val expiredAt: String? = null,
    @SerializedName("phone") private var phone: String? = null
) {
    fun getOtpId() = otpId

    fun getPhone() = phone

    /**
     * Because phone is a var in a data class, this also changes equals and hashCode results.
     */
    fun setPhone(phone: String?) {
        this.phone = phone
    }
}
