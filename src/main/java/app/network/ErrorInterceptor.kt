/*
 * Turns unsuccessful HTTP responses into typed exceptions after letting the rest of the chain run.
 * A response whose URL AnalyticsHelper recognises is first handed to it; then any non-2xx response
 * with a body is parsed as ErrorResponse, falling back to one built from the status line, and
 * mapped to an exception by status code. A 401 additionally ends the session through logout before
 * the exception is thrown, and an error response with no body is passed on with an empty JSON body
 * instead.
 */
package app.network

import android.accounts.NetworkErrorException
import api.common.ErrorResponse
import api.common.ErrorResponseMessage
import api.error.BadRequestException
import api.error.ForbiddenException
import api.error.ServerErrorException
import api.error.NotFoundException
import api.error.ResponseException
import api.error.UnauthorizedException
import api.error.UnprocessableEntityException
import app.util2.AnalyticsHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson
import com.quavivik.services.driver.data.RoomDatabase
import driver.storage.DriverPreferences
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody

class ErrorInterceptor(
    pref: DriverPreferences,
    roomDatabase: RoomDatabase
) : BaseInterceptor(pref, roomDatabase) {

    private val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response? = chain.proceed(request)
        if (null == response) {
            throw NetworkErrorException("Null response")
        } else {
            // Analytics capture is wrapped so a failure there is only printed and never stops the
            // error handling below.
            try {
                val requestUrl = response.request.url.toString().trim()
                if (AnalyticsHelper.isProofUrl(requestUrl)) {
                    AnalyticsHelper.setResponse(response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!response.isSuccessful) {
                val body = response.body
                // string() consumes the body, so the error text is read once here; the block
                // always throws, so the elvis branch runs only when the body is null.
                body?.string()?.let { string ->
                    val errorResponse: ErrorResponse = try {
                        // fromJson returns null for empty input, and turning that into
                        // JsonSyntaxException routes it to the same fallback as malformed JSON.
                        // Example: a 404 with an HTML body yields ErrorResponse(errorId = 404,
                        // both messages = the status message) and then a NotFoundException.
                        gson.fromJson(string, ErrorResponse::class.java)
                            ?: throw JsonSyntaxException("Empty error body")
                    } catch (e: JsonSyntaxException) {
                        ErrorResponse(
                            errorId = response.code,
                            message = ErrorResponseMessage(
                                en = response.message,
                                id = response.message
                            )
                        )
                    }
                    val exception = createApiException(response.code, errorResponse)
                    if (exception is UnauthorizedException) {
                        logout()
                    }
                    throw exception
                } ?: return response.newBuilder()
                    .body(ResponseBody.create("application/json".toMediaTypeOrNull(), ""))
                    .build()
            }
            return response
        }
    }

    /**
     * Any status not listed here, such as 409 or 502, becomes a plain ResponseException.
     */
    private fun createApiException(code: Int, errorBody: ErrorResponse): ResponseException {
        return when (code) {
            400 -> BadRequestException(errorBody)
            403 -> ForbiddenException(errorBody)
            404 -> NotFoundException(errorBody)
            500 -> ServerErrorException(errorBody)
            401 -> UnauthorizedException(errorBody)
            422 -> UnprocessableEntityException(errorBody)
            else -> ResponseException(errorBody)
        }
    }
}
