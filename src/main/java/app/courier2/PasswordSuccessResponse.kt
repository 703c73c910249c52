/*
 * Reply to a password change. success stays null if the JSON omits it.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class PasswordSuccessResponse(
    @SerializedName("success") private val success: Boolean? = null
)
