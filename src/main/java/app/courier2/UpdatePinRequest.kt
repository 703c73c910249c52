package app.courier2

import com.google.gson.annotations.SerializedName

/**
 * requestType is a plain String, so Gson sends whatever text is passed.
 */
data class UpdatePinRequest(
    @SerializedName("token") val token: String,
    @SerializedName("pin_number") val pinNumber: String,
    @SerializedName("pin_number_confirm") val pinNumberConfirm: String,
    @SerializedName("request_type") val requestType: String
)
