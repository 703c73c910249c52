/*
 * Declares the callbacks through which session refresh, revocation and session errors are
 * reported.
 */
package session2

import com.sendbird.android.exception.SendbirdException

/**
 * Callbacks of sessions
 */
internal interface SessionHandler {
    fun onSessionRefreshed()
    fun onSessionRevoked()
    fun onSessionError(e: SendbirdException)
}
