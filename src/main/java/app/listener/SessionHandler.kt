package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An abstract handler for session events.
 */
@JvmSuppressWildcards
abstract class SessionHandler {

    /**
     * Called when a user token or session is expired.
     */
    abstract fun onSessionExpired()

    /**
     * Called when a session error occurs.
     */
    open fun onSessionError(sendbirdException: SendbirdException) {}

    /**
     * Called when a session is closed completely.
     */
    open fun onSessionCleared() {}

    /**
     * Called when a session token is required from an app client to an app server.
     *
     * @param sessionTokenRequester An object used for passing a new session token.
     */
    abstract fun onSessionTokenRequired(sessionTokenRequester: SessionTokenRequester?)
}
