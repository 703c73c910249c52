/*
 * Supplies the session key, connection state and retry decision that RequestDispatcher relies on.
 */
package session2

import chat.Request
import com.sendbird.android.exception.SendbirdException

internal interface SessionManager {
    val sessionKey: String?

    fun hasSessionKey(): Boolean {
        return sessionKey != null
    }

    val isConnected: Boolean

    fun shouldRetry(apiRequest: Request, e: SendbirdException): Boolean

}
