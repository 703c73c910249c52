package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import channel.GroupChannel

/**
 * Broadcast a channel created event to the group channel handler
 */
internal class SendGroupDeleteBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcastGroupChannel: GroupChannelHandler) {
        // Channel must be a GroupChannel or the cast throws ClassCastException before
        // onChannelCreated.
        broadcastGroupChannel.onChannelCreated(channel as GroupChannel)
    }

}
