package api.common

import com.google.gson.annotations.SerializedName

/**
 * errorId defaults to -1, message to null and the status code to 0 when not supplied.
 */
data class ErrorResponse(
        @field:SerializedName("error_id") val errorId: Int = -1,
        @field:SerializedName("message") val message: ErrorResponseMessage? = null,
        @field:SerializedName("code") val code: Int = 0
)
