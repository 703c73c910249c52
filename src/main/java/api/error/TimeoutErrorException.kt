package api.error

import api.common.ErrorResponse

/**
 * The server did not answer in time.
 */
class TimeoutErrorException(
    response: ErrorResponse
) : ResponseException(response)
