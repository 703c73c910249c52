/*
 * Drives one login attempt. onCreate asks the context to connect and schedules a timer, and the
 * outcome then arrives through onLogiReceived, onStateTimedOut, socket close or failure, or
 * background events. Success moves to ConnectedState and reports the session to every waiting
 * UserCallback. Each failure goes through handleFailure, which picks either a reconnectable
 * DisconnectedState or LogoutState. Callbacks from further connect calls made in this state are
 * gathered in handlers and answered together. The reconnectEnabled flag changes both the success
 * path and the state a failure leads to. Foreground and reconnect events can only set it when
 * allowReconnection is true.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.exception.SendbirdLocalException
import app.exception.SendbirdUnexpectedException
import app.listener.FinishedCallback
import app.listener.UserCallback
import app.reconnect.ReconnectBypass
import chat.logger.LogTag
import chat.logger.Logger

@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class ConnectingState(handler: UserCallback?, private val allowReconnection: Boolean) :
    State {
    /**
     * Starts with the constructor's handler when it is non-null and grows with each connect call.
     * The whole list gets one result through dispatchResult: a session or user, or an exception.
     */
    val handlers = listOfNotNull(handler).toMutableList()
    /**
     * Stays false unless a foreground or reconnect event arrives while allowReconnection is true.
     */
    private var reconnectEnabled = false

    override val name: String
        get() = super.name

    override fun onEnterForeground(context: SocketConnection) {
        if (allowReconnection) {
            reconnectEnabled = true
        }
        super.onEnterForeground(context)
    }

    override fun onCreate(context: SocketConnection) {
        super.onCreate(context)
        try {
            // If this throws SendbirdException, the state logs out with LOGI_EXCEPTION and gives
            // every handler a null user and the error. It then returns before the timer is
            // scheduled.
            context.connect()
        } catch (e: SendbirdException) {
            context.send(LogoutState(DisconnectReason.LOGI_EXCEPTION))
            handlers.dispatchResult(
                context, null,
                e)
            return
        }
        Logger.info(
            LogTag.CONNECTION,
            "connect timer start(delay: ${context.lastActiveTime})"
        )
        // The delay passed to scheduleReconnect is lastActiveTime as it stands, the same value the
        // log line prints.
        context.scheduleReconnect(context.lastActiveTime)
    }

    override fun onEnterBackground(context: SocketConnection) =
        super.onEnterBackground(context).also {
            // Moving to the background during the attempt counts as a failure, with NORMAL as the
            // logout reason.
            handleFailure(
                context, DisconnectReason.NORMAL, SendbirdLocalException(
                    "Moved to background when in ConnectingState."
                )
            )
        }

    /**
     * Unlike the other handlers here, this skips the State default and only flushes.
     */
    override fun onDestroy(context: SocketConnection) {
        context.flush()
    }

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) =
        super.onLogiReceived(context, command).also {
            if (command is LoginResponse.Success) {
                // The order on success is fixed: send ConnectedState, give handlers the session
                // with a null error, then resume. If reconnectEnabled is set, pause follows right
                // after the resume.
                context.send(ConnectedState(command))
                handlers.dispatchResult(
                    context, command.session,
                    null)
                context.resume()
                if (reconnectEnabled) {
                    context.pause()
                }
            } else if (command is LoginResponse.Failure) {
                // A Failure passes its own exception along. Any other LoginResponse subtype does
                // nothing here.
                handleFailure(
                    context, DisconnectReason.LOGI_EXCEPTION,
                    command.exception)
            }
        }

    override fun onSessionError(context: SocketConnection, e: SendbirdException) =
        super.onSessionError(context, e)

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) =
        super.onNetworkConnected(context, isActive)

    override fun onNetworkDisconnected(context: SocketConnection) =
        super.onNetworkDisconnected(context)

    override fun onStateTimedOut(context: SocketConnection) =
        super.onStateTimedOut(context).also {
            val e =
                SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190)
            handleFailure(
                context, DisconnectReason.LOGI_EXCEPTION,
                e)
        }

    override fun connect(context: SocketConnection, handler: UserCallback?) =
        super.connect(context, handler).also {
            // A second connect adds the callback to the waiting list and starts no new attempt.
            handler?.let { handlers.add(it) }
        }

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) =
        super.disconnect(context, handler).also {
            // Handlers get a local exception with a null user. requestStatus runs only when
            // reconnectEnabled is set, and the FinishedCallback is queued through
            // runWhenConnected.
            context.send(LogoutState(DisconnectReason.NORMAL))
            handlers.dispatchResult(
                context, null,
                SendbirdLocalException("disconnect() called when in ConnectingState.")
            )
            if (reconnectEnabled) {
                context.requestStatus()
            }
            context.runWhenConnected {
                handler?.onFinished()
            }
        }

    override fun onWebSocketOpened(context: SocketConnection) {
        super.onWebSocketOpened(context)
    }

    override fun onWebSocketClosed(context: SocketConnection) {
        super.onWebSocketClosed(context)
        // An unexpected socket close during the attempt is treated as a failure with reason
        // WEB_SOCKET_NOT_CONNECTED.
        handleFailure(
            context, DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            SendbirdUnexpectedException("onWebSocketClosedUnexpectedly() called when in ConnectingState.")
        )
    }

    override fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) {
        super.onWebSocketFailed(context, e)
        handleFailure(
            context,
            DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            SendbirdUnexpectedException(
                "onWebSocketFailedUnexpectedly() called when in ConnectingState by '${e.message}'"
            ))
    }

    override fun onSessionTokenRevoked(context: SocketConnection) {
        super.onSessionTokenRevoked(context)
    }

    override fun onSessionRefreshed(context: SocketConnection) {
        super.onSessionRefreshed(context)
    }

    override fun reconnect(context: SocketConnection) {
        // When reconnection is allowed, the flag is set and the session is closed before the State
        // default runs. Otherwise only the default runs.
        if (allowReconnection) {
            reconnectEnabled = true
            context.closeSession()
        }
        super.reconnect(context)
    }

    // Either keeps the cached user and goes to a reconnectable disconnected state, or logs out.
    private fun handleFailure(context: SocketConnection,
                              logoutReason: DisconnectReason,
                              exception: SendbirdException) {
        // The error is reported before either branch, so every failure reaches the connection
        // reporter.
        context.connectionReporter.reportError(exception)
        // All three checks must pass for the reconnect branch. For example, a Failure with code
        // 400300 always falls to the else branch, whatever the other two return. In the reconnect
        // branch, handlers get the cached current user along with the exception.
        if (context.isReady()
            && !noReconnectCodes.contains(exception.code)
            && context.currentUserManager.canReconnect) {
            context.send(
                DisconnectedState(ReconnectBypass(false)))
            handlers.dispatchResult(
                context, context.currentUserManager.currentUser, exception)
            context.resume()
        } else {
            // If reconnectEnabled is set, a DisconnectedState with a two-argument bypass is sent,
            // and it starts reconnecting from its onCreate. Otherwise the state logs out with the
            // given reason, and handlers get a null user.
            context.send(
                if (reconnectEnabled) DisconnectedState(
                    ReconnectBypass(
                        false,
                        false))
                else LogoutState(
                    logoutReason))
            handlers.dispatchResult(
                context, null, exception)
        }
    }

    override fun toString(): String =
        "$name(handlerSize=${handlers.size},allowReconnecting=$allowReconnection)"

    companion object {
        // Error codes for which a failed connection is not retried.
        val noReconnectCodes =
            setOf(
                400301,
                400300,
                400310,
                400302)
    }
}
