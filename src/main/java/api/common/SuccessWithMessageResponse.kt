/*
 * Success flag and message id read from JSON, defaulting to false and empty.
 */
package api.common

import com.google.gson.annotations.SerializedName

data class SuccessWithMessageResponse (
        @field:SerializedName("success") val success: Boolean = false,
        @field:SerializedName("message_id") val messageId: String = ""
)
