package app.listener

import chat.message.UserMessage
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a [UserMessage].
 */
@JvmSuppressWildcards
fun interface MessageCallback {
    /**
     * @param message The [UserMessage] object.
     * @param e    The [SendbirdException] object.
     */
    fun onMessageResult(message: UserMessage?, e: SendbirdException?)
}
