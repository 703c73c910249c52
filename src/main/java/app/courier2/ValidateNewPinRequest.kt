/*
 * Gson request body carrying only a PIN under pin_number, without a token.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class ValidateNewPinRequest(
    @SerializedName("pin_number") val pinNumber: String
)
