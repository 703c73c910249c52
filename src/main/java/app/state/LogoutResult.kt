/*
 * Outcome of a logout: a fixed status, plus an exception only when built with the two-argument
 * constructor; callers outside can read but not reset it.
 */
package app.state

import api.error.ResponseException

class LogoutResult {

    val status: LogoutStatus
    var exception: ResponseException? = null
        private set

    constructor(status: LogoutStatus) {
        this.status = status
    }

    constructor(status: LogoutStatus, exception: ResponseException) : this(status) {
        this.exception = exception
    }
}
