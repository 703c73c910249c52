/*
 * Declares a chat connection contract: open it with a user id, an optional auth token and a host
 * URL, send commands, then reconnect or disconnect.
 */
package app.connection2

import app.command.Command
import com.sendbird.android.exception.SendbirdException
import support.ListenerRegistry

/**
 * Events reach registered ConnectionListener instances. sendCommand and connect may throw
 * SendbirdException.
 */
interface ChatConnection : ListenerRegistry<ConnectionListener> {

    enum class ConnectionState {
        IDLE, CLOSED, CONNECTING, CONNECTED
    }

    @Throws(SendbirdException::class)
    fun sendCommand(command: Command)
    /**
     * Only connect takes credentials; reconnect takes none.
     */
    @Throws(SendbirdException::class)
    fun connect(userId: String, authToken: String?, customWsHostUrl: String)
    fun reconnect()
    fun disconnect()
}
