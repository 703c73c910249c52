/*
 * A pass-through state that tears down the connection. Its onCreate disconnects the context,
 * clears the queue and hands over to IdleState, all in one call. Every other handler only runs the
 * State default. The reason field records why the logout happened, such as SESSION_TOKEN_REVOKED
 * from ConnectedState or LOGI_EXCEPTION from a failed connect. Nothing in this class reads the
 * reason beyond data class equality and toString.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
data class LogoutState(val reason: DisconnectReason) : State {

    override val name: String
        get() = super.name

    override fun onEnterForeground(context: SocketConnection) =
        super.onEnterForeground(context)

    override fun onEnterBackground(context: SocketConnection) =
        super.onEnterBackground(context)

    override fun onCreate(context: SocketConnection) =
        super.onCreate(context).also {
            // Disconnect runs first, then clearQueue, and only then does the state move to
            // IdleState.
            context.disconnect()
            context.clearQueue()
            context.send(IdleState)
        }

    override fun onDestroy(context: SocketConnection) =
        super.onDestroy(context)

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        super.onLogiReceived(context, command)

    override fun onSessionError(context: SocketConnection, e: SendbirdException) =
        super.onSessionError(context, e)

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        super.onNetworkConnected(context, isActive)

    override fun onNetworkDisconnected(context: SocketConnection) =
        super.onNetworkDisconnected(context)

    override fun onStateTimedOut(context: SocketConnection) =
        super.onStateTimedOut(context)

    /**
     * Connect here starts no new attempt and only runs the State default.
     */
    override fun connect(context: SocketConnection, handler: UserCallback?) =
        super.connect(context, handler)

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) =
        super.disconnect(context, handler)

    override fun onWebSocketOpened(context: SocketConnection) =
        super.onWebSocketOpened(context)

    override fun onWebSocketClosed(context: SocketConnection) =
        super.onWebSocketClosed(context)

    override fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) =
        super.onWebSocketFailed(context, e)

    override fun onSessionTokenRevoked(context: SocketConnection) =
        super.onSessionTokenRevoked(context)

    override fun onSessionRefreshed(context: SocketConnection) =
        super.onSessionRefreshed(context)

    override fun reconnect(context: SocketConnection) = super.reconnect(context)
}
