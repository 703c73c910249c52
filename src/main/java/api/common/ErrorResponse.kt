package api.common

import c8.c_2

/**
 * errorId defaults to -1 and message to null when not supplied.
 */
data class ErrorResponse(
        @field:c_2("error_id") val errorId: Int = -1,
        @field:c_2("message") val message: ErrorResponseMessage? = null
)
