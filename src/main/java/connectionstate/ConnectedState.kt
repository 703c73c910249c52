/*
 * Holds the connection once login has succeeded. On entry it passes the stored success response to
 * the context and starts the session, then reacts to lifecycle, network and socket events. Session
 * revocation and disconnect lead to LogoutState. Background, network loss, session errors,
 * reconnect requests and socket close or failure lead to DisconnectedState, where the
 * ReconnectBypass argument decides whether that state starts reconnecting as soon as it is
 * created. The class keeps no mutable fields, so everything it changes lives on the
 * SocketConnection context.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback
import app.reconnect.ReconnectBypass

/**
 * Entered with a successful login response. Each handler runs the State default first,
 * then any transition.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class ConnectedState(val logiEventCommand: LoginResponse.Success):
    State {
    override val name: String
        get() = super.name

    override fun onWebSocketOpened(context: SocketConnection) =
        super.onWebSocketOpened(context)

    override fun onSessionTokenRevoked(context: SocketConnection) =
        super.onSessionTokenRevoked(context).also {
            context.send(LogoutState(DisconnectReason.SESSION_TOKEN_REVOKED))
        }

    override fun onCreate(context: SocketConnection) {
        super.onCreate(context)
        // The stored success response goes through sendCommand first, and startSession follows it
        // in the same call.
        context.sendCommand(logiEventCommand)
        context.startSession()
    }

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        super.onLogiReceived(context, command)

    override fun onSessionRefreshed(context: SocketConnection) =
        super.onSessionRefreshed(context)

    override fun reconnect(context: SocketConnection) =
        super.reconnect(context).also {
            // A DisconnectedState given a ReconnectBypass moves straight to a ReconnectingState
            // from its onCreate. Here the argument is false, while the socket close and failure
            // paths pass true.
            context.send(DisconnectedState(ReconnectBypass(false)))
        }

    override fun onEnterBackground(context: SocketConnection) =
        super.onEnterBackground(context).also {
            // A DisconnectedState with no bypass does not reconnect on creation. It waits for a
            // foreground event, an active network, or a reconnect or connect call.
            context.send(DisconnectedState())
        }

    override fun onNetworkDisconnected(context: SocketConnection) =
        super.onNetworkDisconnected(context).also {
            context.send(DisconnectedState())
        }

    override fun onSessionError(context: SocketConnection, e: SendbirdException) =
        super.onSessionError(context, e).also {
            // The error is kept as the new state's cause. There is no bypass, so no automatic
            // reconnect starts.
            context.send(DisconnectedState(cause = e))
        }

    override fun onStateTimedOut(context: SocketConnection) =
        super.onStateTimedOut(context)

    override fun connect(context: SocketConnection, handler: UserCallback?) {
        super.connect(context, handler)
        // The user is already logged in, so connect opens nothing new. It only reports the current
        // user with a null error, queued through runWhenConnected.
        context.runWhenConnected {
            handler?.onUserReceived(
                context.currentUserManager.currentUser,
                null)
        }
    }

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) {
        super.disconnect(context, handler)
        // Logout is sent before the FinishedCallback is queued, and the callback runs through
        // runWhenConnected rather than directly.
        context.send(LogoutState(DisconnectReason.NORMAL))
        context.runWhenConnected {
            handler?.onFinished()
        }
    }

    override fun onEnterForeground(context: SocketConnection) {
        super.onEnterForeground(context)
        // The session restarts without any state change.
        context.startSession()
    }

    override fun onWebSocketClosed(context: SocketConnection) {
        super.onWebSocketClosed(context)
        // A closed socket passes true here, unlike reconnect, which passes false.
        context.send(DisconnectedState(ReconnectBypass(true)))
    }

    override fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) =
        super.onWebSocketFailed(context, e).also {
            context.send(DisconnectedState(ReconnectBypass(true)))
        }

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        super.onNetworkConnected(context, isActive)

    override fun onDestroy(context: SocketConnection) =
        super.onDestroy(context)

    override fun toString(): String =
        "$name(userId=${logiEventCommand.session.userId})"
}
