package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback
import app.reconnect.ReconnectBypass

/**
 * The user is kept after losing the connection. With reconnectBypass it goes on to
 * ReconnectingState at once. Without one, it waits for foreground, network, reconnect or connect
 * events.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
data class DisconnectedState(
    private val reconnectBypass: ReconnectBypass? = null,
    val cause: SendbirdException? = null
) : State {
    override val name: String
        get() = StateDefaults.getName(this)

    override fun onEnterForeground(context: SocketConnection) =
        StateDefaults.onEnterForeground(this, context).also {
            // Coming to the foreground always starts a non-immediate reconnect.
            context.send(ReconnectingState(false))
        }

    override fun onEnterBackground(context: SocketConnection) =
        StateDefaults.onEnterBackground(this, context)

    override fun onCreate(context: SocketConnection) =
        StateDefaults.onCreate(this, context).also {
            // The socket is torn down before any reconnect is sent.
            context.disconnect()
            reconnectBypass?.let {
                context.send(ReconnectingState(it.immediate, it.bypassBackoff))
            }
        }

    override fun onDestroy(context: SocketConnection) =
        StateDefaults.onDestroy(this, context)

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        StateDefaults.onLogiReceived(this, context, command)

    override fun onError(context: SocketConnection, e: SendbirdException) =
        StateDefaults.onSessionError(this, context, e)

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        StateDefaults.onNetworkConnected(this, context, isActive).also {
            // A reconnect starts only when the network is active and isConnected is true. That
            // reconnect is immediate.
            if (isActive && context.isConnected()) {
                context.send(ReconnectingState(true))
            }
        }

    override fun onNetworkDisconnected(context: SocketConnection) =
        StateDefaults.onNetworkDisconnected(this, context)

    override fun onStateTimedOut(context: SocketConnection) =
        StateDefaults.onStateTimedOut(this, context)

    override fun onConnect(context: SocketConnection, handler: UserCallback?) =
        StateDefaults.onConnect(this, context, handler).also {
            // Connecting from here passes true, so foreground or reconnect events during the
            // attempt can turn on reconnectEnabled.
            context.send(ConnectingState(handler, true))
        }

    override fun onDisconnect(context: SocketConnection, handler: FinishedCallback?) =
        StateDefaults.onDisconnect(this, context, handler).also {
            // Logout is sent before the finished callback is queued.
            context.send(LogoutState(DisconnectReason.NORMAL))
            context.runWhenConnected {
                handler?.onFinished()
            }
        }

    override fun onWebSocketOpened(context: SocketConnection) =
        StateDefaults.onWebSocketOpened(this, context)

    override fun onWebSocketClosed(context: SocketConnection) =
        StateDefaults.onWebSocketClosed(this, context)

    override fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) =
        StateDefaults.onWebSocketFailed(this, context, e)

    override fun onSessionTokenRevoked(context: SocketConnection) =
        StateDefaults.onSessionTokenRevoked(this, context)

    override fun onSessionRefreshed(context: SocketConnection) =
        StateDefaults.onSessionRefreshed(this, context)

    override fun reconnect(context: SocketConnection) =
        StateDefaults.reconnect(this, context).also {
            context.send(ReconnectingState(false))
        }
}
