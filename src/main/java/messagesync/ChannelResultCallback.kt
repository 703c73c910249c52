package messagesync

import app.common.util.Response
import app.listener.MessageCallback
import chat.message.UserMessage

/**
 * Only valid for a Response.Success; any other Response makes the cast in runCallback throw
 * ClassCastException.
 */
internal class ChannelResultCallback(private val callback: MessageCallback?, private val response: Response<UserMessage>) : Function0<Unit> {
    /**
     * Passes the message of the successful response to the callback.
     */
    private fun runCallback() {
        callback?.onMessageResult((response as Response.Success<UserMessage>).value, null)
    }

    override fun invoke() {
        runCallback()
    }
}
