package api.error

import api.common.ErrorResponse

/**
 * An I/O failure on the way to the server, handled as [NoConnectionException].
 */
class ConnectionErrorException(
    response: ErrorResponse
) : NoConnectionException(response)
