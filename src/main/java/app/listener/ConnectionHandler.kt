package app.listener

/**
 * An interface for connection handlers.
 */
@JvmSuppressWildcards
interface ConnectionHandler {

    /**
     * A callback for when a client is reconnecting to a server.
     */
    fun onReconnectStarted()

    /**
     * A callback for when a client is disconnected.
     */
    fun onDisconnected()

    /**
     * A callback for when a client is connected.
     */
    fun onConnected()

    /**
     * A callback for when another user's connection is established.
     */
    fun onUserConnected(userId: String)

    /**
     * A callback for when another user's connection is terminated.
     */
    fun onUserDisconnected(userId: String)
}
