/*
 * Forbidden failure as its own type, holding the ErrorResponse through ResponseException.
 */
package api.error

import api.common.ErrorResponse

class ForbiddenException(
    response: ErrorResponse
) : ResponseException(response)
