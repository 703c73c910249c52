/*
 * Unauthorized failure as a distinct type; the base holds its ErrorResponse.
 */
package api.error

import api.common.ErrorResponse

class UnauthorizedException(
    response: ErrorResponse
) : ResponseException(response)
