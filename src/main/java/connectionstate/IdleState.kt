package connectionstate

import app.command.LoginResponse
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback

/**
 * A single shared state with no session. Only connect and disconnect do anything beyond the
 * defaults.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
object IdleState : State {
    override val name: String
        get() = StateDefaults.getName(this)

    override fun onEnterForeground(context: SocketConnection) =
        StateDefaults.onEnterForeground(this, context)

    override fun onEnterBackground(context: SocketConnection) =
        StateDefaults.onEnterBackground(this, context)

    override fun onCreate(context: SocketConnection) = StateDefaults.onCreate(this, context)

    override fun onDestroy(context: SocketConnection) = StateDefaults.onDestroy(this, context)

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        StateDefaults.onLogiReceived(this, context, command)

    override fun onError(context: SocketConnection, e: SendbirdException) =
        StateDefaults.onSessionError(this, context, e)

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        StateDefaults.onNetworkConnected(this, context, isActive)

    override fun onNetworkDisconnected(context: SocketConnection) =
        StateDefaults.onNetworkDisconnected(this, context)

    override fun onStateTimedOut(context: SocketConnection) =
        StateDefaults.onStateTimedOut(this, context)

    override fun onConnect(context: SocketConnection, handler: UserCallback?) =
        StateDefaults.onConnect(this, context, handler).also {
            // False means foreground or reconnect events during this first connect never set
            // reconnectEnabled.
            context.send(ConnectingState(handler, false))
        }

    override fun onDisconnect(context: SocketConnection, handler: FinishedCallback?) =
        StateDefaults.onDisconnect(this, context, handler).also {
            // There is nothing to tear down and no transition, but the handler is still finished
            // through runWhenConnected.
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

    override fun reconnect(context: SocketConnection) = StateDefaults.reconnect(this, context)
}
