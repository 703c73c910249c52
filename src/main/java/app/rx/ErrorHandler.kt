/*
 * Rx error consumer that turns any Throwable into a ResponseException and hands it to the
 * subclass's handleError. A ResponseException passes through unchanged. Any other throwable gets
 * an ErrorResponse whose three message fields all hold the throwable's message, which may be null,
 * and is then classed as a timeout, connection or generic error.
 */
package app.rx

import api.common.ErrorResponse
import api.common.ErrorResponseMessage
import api.error.ConnectionErrorException
import api.error.TimeoutErrorException
import api.error.ResponseException
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

/**
 * Abstract top level error handling
 */
abstract class ErrorHandler : Consumer<Throwable> {
  abstract fun handleError(exception: ResponseException)

  override fun accept(throwable: Throwable) {
    // If the exception is of parent type ResponseException, cast it so that it will handled properly
    if (throwable is ResponseException) {
      handleError(throwable)
    } else {
      handleError(toNetworkError(throwable, ErrorResponse(
          message = ErrorResponseMessage(throwable.message, throwable.message, throwable.message))))
    }
  }

  /**
   * SocketTimeoutException is itself an IOException, so its branch must stay above the IOException
   * branch, or timeouts would come out as ConnectionErrorException; a non-IO throwable such as
   * IllegalStateException becomes a plain ResponseException.
   */
  private fun toNetworkError(
      throwable: Throwable,
      errorBody: ErrorResponse
  ): ResponseException =
      when (throwable) {
        is SocketTimeoutException -> TimeoutErrorException(errorBody)
        is UnknownHostException,
        is ConnectException,
        is UnknownServiceException,
        is SocketException,
        is IOException -> ConnectionErrorException(errorBody)
        else -> ResponseException(errorBody)
      }
}
