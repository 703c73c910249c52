package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a channel frozen event to the handler
 */
internal class SendCloseBroadcast(
    private val channel: BaseChannel
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports the stored channel as frozen via onChannelFrozen.
        broadcast.onChannelFrozen(channel)
    }

}
