/*
 * Defines the events a connection state can receive, and gives each one a default that only logs
 * the call at verbose level under the state's name. A state overrides just the events it handles;
 * any other event is logged and otherwise ignored. ReconnectingState's overrides call super first,
 * so every event still leaves a log line before the state reacts to it.
 */
package connectionstate

import app.command.LoginResponse
import app.connection.SocketConnection
import com.sendbird.android.exception.SendbirdException
import app.listener.FinishedCallback
import app.listener.UserCallback
import chat.logger.Logger

interface State {
    /**
     * Defaults to the runtime class's simple name, such as "ReconnectingState", so log lines and
     * toString need no per-state setup.
     */
    val name: String
        get() = this::class.java.simpleName

    fun connect(context: SocketConnection, handler: UserCallback?) {
        Logger.verbose("[$name] connect()")
    }

    /**
     * The default does nothing with the login result, so a state that does not override this
     * ignores login replies.
     */
    fun onLogiReceived(context: SocketConnection, command: LoginResponse) {
        Logger.verbose("[$name] onLogiReceived()")
    }

    fun reconnect(context: SocketConnection) {
        Logger.verbose("[$name] reconnect()")
    }

    fun onDestroy(context: SocketConnection) {
        Logger.verbose("[$name] onDestroy()")
    }

    fun onNetworkDisconnected(context: SocketConnection) {
        Logger.verbose("[$name] onNetworkDisconnected()")
    }

    fun onStateTimedOut(context: SocketConnection) {
        Logger.verbose("[$name] onStateTimedOut()")
    }

    fun disconnect(context: SocketConnection, handler: FinishedCallback?) {
        Logger.verbose("[$name] disconnect(handler: $handler)")
    }

    fun onWebSocketFailed(context: SocketConnection, e: SendbirdException) {
        Logger.verbose("[$name] onWebSocketFailed(e: $e)")
    }

    fun onWebSocketOpened(context: SocketConnection) {
        Logger.verbose("[$name] onWebSocketOpened()")
    }

    fun onEnterForeground(context: SocketConnection) {
        Logger.verbose("[$name] onEnterForeground()")
    }

    fun onEnterBackground(context: SocketConnection) {
        Logger.verbose("[$name] onEnterBackground()")
    }

    fun onNetworkConnected(context: SocketConnection, isActive: Boolean) {
        Logger.verbose("[$name] onNetworkConnected(isActive: $isActive)")
    }

    fun onSessionError(context: SocketConnection, e: SendbirdException) {
        Logger.verbose("[$name] onSessionError(e: $e)")
    }

    fun onWebSocketClosed(context: SocketConnection) {
        Logger.verbose("[$name] onWebSocketClosed()")
    }

    fun onSessionRefreshed(context: SocketConnection) {
        Logger.verbose("[$name] onSessionRefreshed()")
    }

    fun onSessionTokenRevoked(context: SocketConnection) {
        Logger.verbose("[$name] onSessionTokenRevoked()")
    }

    /**
     * The default only logs; setup work such as closing a session or scheduling a reconnect lives
     * in overrides.
     */
    fun onCreate(context: SocketConnection) {
        Logger.verbose("[$name] onCreate()")
    }
}
