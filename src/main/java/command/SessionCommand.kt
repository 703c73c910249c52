package command

import app.command.LoginResponse
import app.connection.DisconnectReason
import com.sendbird.android.exception.SendbirdException

/**
 * The connection's state changes, as the connection state manager broadcasts them to the session
 * manager, the request dispatcher and the client.
 */
sealed class SessionCommand : chat.Command

/** Connecting as [userId] with [authToken]. */
class SessionCreate(val userId: String, val authToken: String?) : SessionCommand()

/** Connected for the first time; [sessionInfo] is the server's login answer. */
class FlushCommand(val sessionInfo: LoginResponse.Success) : SessionCommand()

/** Connected again after a reconnection; [sessionInfo] is the server's login answer. */
class UserSessionEvent(val sessionInfo: LoginResponse.Success) : SessionCommand()

/** Disconnected, by [exception] when an error caused it. */
class SessionErrorEvent(val exception: SendbirdException?) : SessionCommand()

/** Reconnecting; while [syncing], lazy calls are not allowed. */
class OtherCommand(val syncing: Boolean) : SessionCommand()

/** Logged out for [reason]. */
class SessionRevoke(val reason: DisconnectReason) : SessionCommand()
