package app.broadcast

import app.listener.BaseChannelHandler

/**
 * Broadcast a channel deleted event to the handler
 */
internal class SendPairBroadcast(
    private val pair: ChannelMessagePair
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Only the pair's URL and type are sent, not a channel object.
        broadcast.onChannelDeleted(pair.channelUrl, pair.channelType)
    }

}
