package api.common

import com.google.gson.annotations.SerializedName

/**
 * errorId defaults to -1 and message to null when not supplied.
 */
data class ErrorResponse(
        @field:SerializedName("error_id") val errorId: Int = -1,
        @field:SerializedName("message") val message: ErrorResponseMessage? = null
)
