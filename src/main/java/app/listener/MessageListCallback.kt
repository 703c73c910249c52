package app.listener

import chat.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a list of messages.
 */
@JvmSuppressWildcards
fun interface MessageListCallback {

    /**
     * @param messages A `List` of [BaseMessage] objects.
     * @param e    The [SendbirdException] object.
     */
    fun onMessagesReceived(messages: List<BaseMessage>?, e: SendbirdException?)

}
