package api.error

import api.common.ErrorResponse

/**
 * The request did not reach the server; screens offer a retry for it.
 */
open class NoConnectionException(
    response: ErrorResponse
) : ResponseException(response)
