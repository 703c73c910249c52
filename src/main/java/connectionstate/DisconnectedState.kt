/*
 * Represents a dropped connection that may come back. On creation it tells the context to
 * disconnect. If a ReconnectBypass was given, it then moves straight to ReconnectingState with
 * that bypass's immediate and bypassBackoff values. Without a bypass it waits. Foreground and
 * reconnect lead to ReconnectingState(false), and an active network with no live connection leads
 * to ReconnectingState(true). Connect starts a ConnectingState that allows reconnection, and
 * disconnect logs out. As a data class, two instances with equal bypass and cause compare equal.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback
import app.reconnect.ReconnectBypass

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
data class DisconnectedState(
    private val reconnectBypass: ReconnectBypass? = null,
    val cause: SendbirdException? = null
) : State {
    override val name: String
        get() = super.name

    override fun onEnterForeground(context: SocketConnection) =
        super.onEnterForeground(context).also {
            context.send(ReconnectingState(false))
        }

    override fun onEnterBackground(context: SocketConnection) =
        super.onEnterBackground(context)

    override fun onCreate(context: SocketConnection) =
        super.onCreate(context).also {
            // Disconnect runs before the bypass check, so the old connection is torn down before
            // any reconnect starts.
            context.disconnect()
            reconnectBypass?.let {
                context.send(ReconnectingState(it.immediate, it.bypassBackoff))
            }
        }

    override fun onDestroy(context: SocketConnection) =
        super.onDestroy(context)

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        super.onLogiReceived(context, command)

    override fun onSessionError(context: SocketConnection, e: SendbirdException) =
        super.onSessionError(context, e)

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        super.onNetworkConnected(context, isActive).also {
            // A reconnect starts only when the network is active and isConnected is false. That
            // reconnect is immediate.
            if (isActive && !context.isConnected()) {
                context.send(ReconnectingState(true))
            }
        }

    override fun onNetworkDisconnected(context: SocketConnection) =
        super.onNetworkDisconnected(context)

    override fun onStateTimedOut(context: SocketConnection) =
        super.onStateTimedOut(context)

    override fun connect(context: SocketConnection, handler: UserCallback?) =
        super.connect(context, handler).also {
            // This passes true for allowReconnection, unlike IdleState, which passes false.
            // Foreground or reconnect events during this attempt can therefore set its
            // reconnectEnabled flag.
            context.send(ConnectingState(handler, true))
        }

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) =
        super.disconnect(context, handler).also {
            // Logout is sent before the FinishedCallback is queued through runWhenConnected.
            context.send(LogoutState(DisconnectReason.NORMAL))
            context.runWhenConnected {
                handler?.onFinished()
            }
        }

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

    override fun reconnect(context: SocketConnection) =
        super.reconnect(context).also {
            context.send(ReconnectingState(false))
        }
}
