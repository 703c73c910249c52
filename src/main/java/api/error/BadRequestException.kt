/*
 * Bad-request failure, identified by type; its ErrorResponse stays on the base.
 */
package api.error

import api.common.ErrorResponse

class BadRequestException(
    response: ErrorResponse
) : ResponseException(response)
