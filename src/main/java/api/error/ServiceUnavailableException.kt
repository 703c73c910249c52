/*
 * Service-unavailable failure as its own type, keeping the ErrorResponse on the base.
 */
package api.error

import api.common.ErrorResponse

class ServiceUnavailableException(
    response: ErrorResponse
) : ResponseException(response)
