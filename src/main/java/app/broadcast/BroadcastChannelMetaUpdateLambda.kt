/*
 * Binds a channel and a message so that invoking it with a BaseChannelHandler calls that handler's
 * onMessageSent with both.
 */
package app.broadcast

import channel.BaseChannel
import chat.message.BaseMessage
import app.listener.BaseChannelHandler

internal class BroadcastChannelMetaUpdateLambda(
    private val channel: BaseChannel,
    private val message: BaseMessage
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMessageSent(channel, message)
    }
}
