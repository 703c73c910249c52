/*
 * Conflict failure, told apart by type; passes its ErrorResponse to ResponseException.
 */
package api.error

import api.common.ErrorResponse

class ConflictException(
    response: ErrorResponse
) : ResponseException(response)
