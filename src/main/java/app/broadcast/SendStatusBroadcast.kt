package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import chat.message.BaseMessage

/**
 * Broadcast a message received event to the handler
 */
internal class SendStatusBroadcast(
    private val channel: BaseChannel,
    private val message: BaseMessage,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports the stored message as received through onMessageReceived, passed unchanged.
        broadcast.onMessageReceived(channel, message)
    }

}
