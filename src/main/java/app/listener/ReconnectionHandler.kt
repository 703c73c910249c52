package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An interface for reconnection handlers.
 */
@JvmSuppressWildcards
interface ReconnectionHandler {

    /**
     * Called when a reconnection attempt is started.
     */
    fun onReconnectStarted()

    /**
     * Called when a client reconnection attempt has succeeded.
     */
    fun onReconnectSucceeded()

    /**
     * Called when a client reconnection attempt has failed.
     */
    fun onReconnectFailed(e: SendbirdException)
}
