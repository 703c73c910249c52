/*
 * Base for typed failures, exposing the ErrorResponse with a null message; the empty companion can
 * host extension functions.
 */
package api.error

import api.common.ErrorResponse

open class ResponseException(
    val response: ErrorResponse
) : Exception() {

    companion object
}
