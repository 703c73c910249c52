/*
 * Runs the reconnect loop for a socket connection. Entering the state, or a reset event, schedules
 * a connect attempt on a timer. Login results come back through onLogiReceived: success moves to
 * ConnectedState, and failure goes through onConnectionFailed, which either schedules another
 * attempt or leaves the state. retryCount and timer are shared by every path, and resetting
 * retryCount restarts the policy's delay schedule. Callbacks gathered in handlers hear about each
 * failure and about how the state ended.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.DisconnectReason
import app.connection.SocketConnection
import exception.AuthException
import exception.ConnectionStateException
import exception.InvalidStateException
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback
import chat.logger.LogTag
import chat.logger.Logger
import java.util.Timer
import java.util.TimerTask

/**
 * callReconnectionStated decides whether onCreate closes the current session first;
 * lazyCallNotAllowed is only read by toString here.
 */
internal class ReconnectingState(
    val lazyCallNotAllowed: Boolean,
    private val callReconnectionStated: Boolean = true
) : State {
    /**
     * Tells onConnectionFailed how to end: null keeps retrying within the attempt limit,
     * StopWithoutReason ends in DisconnectedState, and StopWithReason ends in LogoutState with its
     * reason, which is RECONNECTION_FAILED when none is given.
     */
    sealed class StopRetry {
        object StopWithoutReason : StopRetry()
        class StopWithReason(val reason: DisconnectReason = DisconnectReason.RECONNECTION_FAILED) :
            StopRetry()
    }

    /**
     * Filled by connect(). The callbacks are notified on success, after each failure, and when
     * disconnect or backgrounding ends the state.
     */
    val handlers = mutableListOf<UserCallback>()
    private var retryCount = 0
    private var timer: Timer? = null

    /**
     * Handlers get the current user only when the connection is ready, the error code is not in
     * noReconnectCodes and the failure is not a logout; otherwise they get a null user along with
     * the exception.
     */
    private fun SocketConnection.notifyFailure(exception: SendbirdException, logout: Boolean) {
        if (this.isReady() &&
            exception.code !in ConnectingState.noReconnectCodes &&
            !logout
        ) {
            handlers.notifyHandlers(this, this.currentUserManager.user, exception)
        } else {
            handlers.notifyHandlers(this, null, exception)
        }
    }

    private fun SocketConnection.onConnectionFailed(
        exception: SendbirdException,
        stopRetry: StopRetry?
    ) {
        Logger.dev("onConnectionFailed(stopRetry: $stopRetry")
        connectionReporter.reportError(exception)
        disconnect()
        flush()

        // Example: with maxAttempts 3, the first two failures retry (retryCount 1 and 2), and the
        // third stops because 3 < 3 is false; with 0 or 1, the first failure stops.
        val maxRetries = currentUserManager.reconnectPolicy.maxAttempts.let {
            // -1 means unlimited retries.
            if (it == -1) Int.MAX_VALUE else it
        }
        if (++retryCount < maxRetries && stopRetry == null) {
            notifyFailure(exception, false)
            scheduleReconnect()
        } else {
            val logout = stopRetry is StopRetry.StopWithReason
            val newState =
                if (logout) LogoutState((stopRetry as StopRetry.StopWithReason).reason)
                else DisconnectedState(cause = exception)
            // The state switches and a status request is sent before handlers are told of the
            // failure.
            send(newState)
            requestStatus()
            notifyFailure(exception, logout)
        }
    }

    private fun SocketConnection.scheduleReconnect() {
        // The delay comes from the policy for the current retryCount. Cancelling the old timer
        // leaves at most one attempt pending.
        val delay = currentUserManager.reconnectPolicy.delayFor(retryCount)
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    try {
                        connect()
                    } catch (e: SendbirdException) {
                        // If connect() throws right away, retrying ends and the connection lands
                        // in DisconnectedState.
                        onConnectionFailed(e, StopRetry.StopWithoutReason)
                    }
                }
            }, delay.toLong())
        }
    }

    override fun onLogiReceived(context: SocketConnection, command: LoginResponse) {
        super.onLogiReceived(context, command)
        when (command) {
            is LoginResponse.Success -> {
                context.send(ConnectedState(command))
                // Pauses the connection right after it enters ConnectedState, then hands the
                // session to the waiting callbacks.
                context.pause()
                handlers.notifyHandlers(context, command.session, null)
            }
            is LoginResponse.Failure -> {
                // Fatal and auth failures close the socket and stop retrying.
                if (command.exception.isFatal || command.exception.isAuthFailure) {
                    context.disconnect()
                    context.flush()
                    // Forces the stop path, so these errors end in DisconnectedState without
                    // further attempts.
                    context.onConnectionFailed(command.exception, StopRetry.StopWithoutReason)
                } else {
                    context.onConnectionFailed(command.exception, null)
                }
            }
        }
    }

    override fun reconnect(context: SocketConnection) {
        super.reconnect(context)
        // Resetting the count restarts the delay schedule from its first step; connect,
        // onNetworkConnected and onSessionRefreshed do the same.
        retryCount = 0
        context.scheduleReconnect()
    }

    override fun onDestroy(context: SocketConnection) {
        super.onDestroy(context)
        // Cancelling the timer keeps a pending attempt from firing after this state is left.
        timer?.cancel()
        context.flush()
    }

    override fun onStateTimedOut(context: SocketConnection) {
        super.onStateTimedOut(context)
        context.onConnectionFailed(SendbirdException(message = "WebSocket Connection failure [TIMEOUT]", code = 800190), null)
    }

    override fun connect(context: SocketConnection, handler: UserCallback?) {
        super.connect(context, handler)
        if (handler != null) {
            handlers.add(handler)
        }
        retryCount = 0
        context.scheduleReconnect()
    }

    override fun disconnect(context: SocketConnection, handler: FinishedCallback?) {
        super.disconnect(context, handler)
        // Leaves through LogoutState with NORMAL. Waiting callbacks get an error, and the finish
        // callback is passed to runWhenConnected.
        context.send(LogoutState(DisconnectReason.NORMAL))
        handlers.notifyHandlers(
            context,
            null,
            ConnectionStateException("disconnect() called when in ReconnectingState.")
        )
        context.runWhenConnected { handler?.onFinished() }
    }

    override fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) {
        super.onWebSocketFailed(context, e)
        // The original error goes only to super for logging; handlers see an
        // InvalidStateException, and retrying continues within the limit.
        context.onConnectionFailed(
            InvalidStateException("onWebSocketFailedUnexpectedly() called when in ReconnectingState."),
            null
        )
    }

    override fun onEnterBackground(context: SocketConnection) {
        super.onEnterBackground(context)
        // Goes to DisconnectedState with no cause instead of retrying in the background.
        context.send(DisconnectedState())
        handlers.notifyHandlers(
            context,
            null,
            ConnectionStateException("Moved to background when in ReconnectingState.")
        )
    }

    override fun onNetworkConnected(context: SocketConnection, isActive: Boolean) {
        super.onNetworkConnected(context, isActive)
        retryCount = 0
        context.scheduleReconnect()
    }

    override fun onSessionError(context: SocketConnection, e: SendbirdException) {
        super.onSessionError(context, e)
        // Session errors stop retrying and end in DisconnectedState.
        context.onConnectionFailed(e, StopRetry.StopWithoutReason)
    }

    override fun onWebSocketClosed(context: SocketConnection) {
        super.onWebSocketClosed(context)
        context.onConnectionFailed(
            InvalidStateException("onWebSocketClosedUnexpectedly() called when in ReconnectingState."),
            null
        )
    }

    override fun onSessionRefreshed(context: SocketConnection) {
        super.onSessionRefreshed(context)
        retryCount = 0
        context.scheduleReconnect()
    }

    override fun onSessionTokenRevoked(context: SocketConnection) {
        super.onSessionTokenRevoked(context)
        // Revocation ends in LogoutState with SESSION_TOKEN_REVOKED, and because this counts as a
        // logout, handlers get no user.
        context.onConnectionFailed(
            AuthException("Revoked when trying to reconnect."),
            StopRetry.StopWithReason(DisconnectReason.SESSION_TOKEN_REVOKED)
        )
    }

    override fun onCreate(context: SocketConnection) {
        super.onCreate(context)

        // The existing session is closed before the first attempt is scheduled, but only when
        // callReconnectionStated is true.
        if (callReconnectionStated) {
            context.closeSession()
        }

        context.scheduleReconnect()
        Logger.info(LogTag.CONNECTION, "reconnect timer start(delay: ${context.lastActiveTime})")
        context.scheduleReconnect(context.lastActiveTime)
    }

    override fun toString(): String =
        "$name(lazyCallNotAllowed=$lazyCallNotAllowed,callReconnectionStated=$callReconnectionStated)"
}
