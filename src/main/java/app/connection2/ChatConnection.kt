package app.connection2

import app.command.Command
import com.sendbird.android.exception.SendbirdException as ChatException
import support.ListenerRegistry

/**
 * Events reach registered ConnectionListener instances. sendCommand and connect may throw
 * ChatException.
 */
interface ChatConnection : ListenerRegistry<ConnectionListener> {

    enum class ConnectionState {
        IDLE, CLOSED, CONNECTING, CONNECTED
    }

    @Throws(ChatException::class)
    fun sendCommand(command: Command)
    @Throws(ChatException::class)
    fun connect(userId: String, authToken: String?, customWsHostUrl: String)
    fun reconnect()
    fun disconnect()
}
