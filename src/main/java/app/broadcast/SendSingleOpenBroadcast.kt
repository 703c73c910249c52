package app.broadcast

import app.listener.OpenChannelHandler
import channel.OpenChannel

/**
 * Broadcast a single channel to the handler
 */
internal class SendSingleOpenBroadcast(
    private val channel: OpenChannel,
) {

    fun broadcastTo(broadcastOpenChannel: OpenChannelHandler) {
        // Wraps the one channel in a single-element list for the list-changed callback.
        broadcastOpenChannel.onOpenChannelListChanged(listOf(channel))
    }

}
