package connectionstate

import app.connection.SocketConnection
import app.listener.UserCallback
import com.sendbird.android.exception.SendbirdException
import user.User

/**
 * Gives the connect result to every waiting handler, once: the list is emptied, and the handlers
 * are called on the connection's callback thread.
 */
internal fun MutableList<UserCallback>.dispatchResult(context: SocketConnection, user: User?, e: SendbirdException?) {
    val waiting = synchronized(this) { toList().also { clear() } }
    context.runWhenConnected { waiting.forEach { it.onUserReceived(user, e) } }
}

internal fun MutableList<UserCallback>.notifyHandlers(context: SocketConnection, user: User?, e: SendbirdException?) =
    dispatchResult(context, user, e)
