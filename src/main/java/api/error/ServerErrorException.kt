/*
 * Server-error failure as a distinct type, storing its ErrorResponse in ResponseException.
 */
package api.error

import api.common.ErrorResponse

class ServerErrorException(
    response: ErrorResponse
) : ResponseException(response)
