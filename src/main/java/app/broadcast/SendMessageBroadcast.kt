/*
 * Holds a channel and a message, and reports them to a channel handler as a message-updated event
 * when broadcastTo is called.
 */
package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import chat.message.BaseMessage

/**
 * Broadcast a message change to the handler
 */
internal class SendMessageBroadcast(
    private val channel: BaseChannel,
    private val message: BaseMessage,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        broadcast.onMessageUpdated(channel, message)
    }

}
