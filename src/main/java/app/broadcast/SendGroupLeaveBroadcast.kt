package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import channel.GroupChannel

/**
 * Broadcast a channel read event to the handler
 */
internal class SendGroupLeaveBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcastGroupChannel: GroupChannelHandler) {
        // Channel must be a GroupChannel or the cast throws ClassCastException before
        // onChannelRead.
        broadcastGroupChannel.onChannelRead(channel as GroupChannel)
    }

}
