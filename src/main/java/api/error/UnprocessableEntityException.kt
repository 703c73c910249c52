/*
 * Unprocessable-entity failure as its own type, with ErrorResponse held by ResponseException.
 */
package api.error

import api.common.ErrorResponse

class UnprocessableEntityException(
    response: ErrorResponse
) : ResponseException(response)
