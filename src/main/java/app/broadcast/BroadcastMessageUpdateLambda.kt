/*
 * Binds a channel and a message; invoking it with a BaseChannelHandler hands both to that
 * handler's onMessageSent.
 */
package app.broadcast

import channel.BaseChannel
import chat.message.BaseMessage
import app.listener.BaseChannelHandler

internal class BroadcastMessageUpdateLambda(
    private val channel: BaseChannel,
    private val message: BaseMessage
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMessageSent(channel, message)
    }
}
