package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a message delete broadcast to the handler
 */
internal class SendTimestampBroadcast(
    private val channel: BaseChannel,
    private val timestamp: Long,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // The deleted message is identified only by this timestamp, passed unchanged.
        broadcast.onMessageDeleted(channel, timestamp)
    }

}
