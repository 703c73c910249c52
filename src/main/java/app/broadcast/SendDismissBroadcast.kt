package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a channel unfrozen event to the handler
 */
internal class SendDismissBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports the stored channel as unfrozen via onChannelUnfrozen.
        broadcast.onChannelUnfrozen(channel)
    }

}
