/*
 * Reply to an OTP exchange, read by Gson. Only token is readable, while expiredAt and type stay
 * private.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class OtpExchangeResponse(
    @SerializedName("expired_at") private val expiredAt: String,
    @SerializedName("type") private val type: String,
    @SerializedName("token") private val token: String
) {
    fun getToken() = token
}
