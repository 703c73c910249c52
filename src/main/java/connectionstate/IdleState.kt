/*
 * The resting state, with no connection and nothing in progress. Every event only runs the State
 * default with no transition, except connect and disconnect. Connect starts a ConnectingState with
 * allowReconnection false, so foreground and reconnect events during that attempt leave its
 * reconnectEnabled flag unset. A failed attempt that cannot take the reconnect branch then ends in
 * LogoutState. Disconnect makes no transition and only queues the FinishedCallback through
 * runWhenConnected. Being an object, one shared instance is reused, such as the one LogoutState
 * hands to the context.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
object IdleState : State {
    override val name: String
        get() = super.name

    override fun onEnterForeground(context: SocketConnection) =
        super.onEnterForeground(context)

    override fun onEnterBackground(context: SocketConnection) =
        super.onEnterBackground(context)

    override fun onCreate(context: SocketConnection) = super.onCreate(context)

    override fun onDestroy(context: SocketConnection) = super.onDestroy(context)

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

    override fun connect(context: SocketConnection, handler: UserCallback?) =
        super.connect(context, handler).also {
            // With false here, handleFailure in the new state falls back to LogoutState unless its
            // reconnect checks pass.
            context.send(ConnectingState(handler, false))
        }

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) =
        super.disconnect(context, handler).also {
            // Nothing is connected here, so the only effect is queuing the callback through
            // runWhenConnected.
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

    override fun reconnect(context: SocketConnection) = super.reconnect(context)
}
