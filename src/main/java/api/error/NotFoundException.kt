package api.error

import api.common.ErrorResponse

/**
 * No extra state; callers tell it apart by its class.
 */
class NotFoundException(
    response: ErrorResponse
) : ResponseException(response)
