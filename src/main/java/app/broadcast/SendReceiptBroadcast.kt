package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import chat.message.BaseMessage

/**
 * Broadcast a message updated event to the handler
 */
internal class SendReceiptBroadcast(
    private val channel: BaseChannel,
    private val message: BaseMessage,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Uses the same callback as a message update: onMessageUpdated with channel and message.
        broadcast.onMessageUpdated(channel, message)
    }

}
