/*
 * Gson request body pairing a token with a new PIN and its confirmation, sent as snake_case keys.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class SetupPinRequest(
    @SerializedName("token") val token: String,
    @SerializedName("pin_number") val pinNumber: String,
    @SerializedName("pin_number_confirm") val pinNumberConfirm: String
)
