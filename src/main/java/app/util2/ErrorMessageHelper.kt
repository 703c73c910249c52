package app.util2

import api.common.ErrorResponse
import api.common.ErrorResponseMessage
import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * Picks the text to show for a server error: the Indonesian message, else the English one, else
 * a general message.
 */
object ErrorMessageHelper {

    const val DEFAULT_ERROR_MESSAGE = "Terjadi kesalahan, silakan coba lagi."

    fun extractErrorMessage(message: ErrorResponseMessage?): String =
        message?.id?.takeUnless { it.isBlank() }
            ?: message?.en?.takeUnless { it.isBlank() }
            ?: DEFAULT_ERROR_MESSAGE

    /** Reads an error body of the shape of ErrorResponse. */
    fun extractErrorMessage(body: ResponseBody?): String {
        val json = body?.string() ?: return DEFAULT_ERROR_MESSAGE
        val response = try {
            Gson().fromJson(json, ErrorResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
        return extractErrorMessage(response?.message)
    }

    fun extractErrorMessage(message: String?): String =
        message?.takeUnless { it.isBlank() } ?: DEFAULT_ERROR_MESSAGE

    fun getErrorMessage(message: ErrorResponseMessage?): String = extractErrorMessage(message)

    fun getMessage(message: ErrorResponseMessage?): String = extractErrorMessage(message)
}
