package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a channel changed event to the handler
 */
internal class SendAckBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Sends onChannelChanged with the stored channel and nothing else.
        broadcast.onChannelChanged(channel)
    }

}
