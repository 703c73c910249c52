package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a list of keys event to the handler
 */
internal class SendListBroadcast(
    private val channel: BaseChannel,
    private val list: List<String>,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // The stored key list goes unchanged to onMetaDataDeleted.
        broadcast.onMetaDataDeleted(channel, list)
    }

}
