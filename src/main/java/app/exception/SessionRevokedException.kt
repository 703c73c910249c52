/*
 * Carries a revoked-session failure as a SendbirdException, attaching an optional cause after
 * construction.
 */
package app.exception

import com.sendbird.android.exception.SendbirdException

/** The server revoked the session. */
class SessionRevokedException(message: String?, cause: Throwable? = null) : SendbirdException(message) {
    init {
        // The super call receives only the message, so the cause is still unset here and initCause
        // may attach it; a null cause is skipped.
        cause?.let { initCause(it) }
    }
}
