package api.common

import c8.c_2

/**
 * messageId defaults to an empty string, not null.
 */
data class SuccessWithMessageResponse (
        @field:c_2("success") val success: Boolean = false,
        @field:c_2("message_id") val messageId: String = ""
)
