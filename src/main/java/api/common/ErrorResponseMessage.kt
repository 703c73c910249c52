/*
 * Optional strings of an error message, read from the JSON keys "en", "id" and "exp_duration".
 */
package api.common

import com.google.gson.annotations.SerializedName

data class ErrorResponseMessage(
        @field:SerializedName("en") val en: String? = null,
        @field:SerializedName("id") var id: String? = null,
        @field:SerializedName("exp_duration") val expDuration: String? = null
)
