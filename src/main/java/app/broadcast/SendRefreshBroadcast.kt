package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a channel archived event to the handler
 */
internal class SendRefreshBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports the stored channel as archived via onChannelArchived.
        broadcast.onChannelArchived(channel)
    }

}
