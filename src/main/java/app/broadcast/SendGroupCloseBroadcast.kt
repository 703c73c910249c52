package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import channel.GroupChannel

/**
 * Broadcast a read receipt update to the group channel handler
 */
internal class SendGroupCloseBroadcast(
    private val channel: BaseChannel,
) {

    fun broadcastTo(broadcastGroupChannel: GroupChannelHandler) {
        // Channel must be a GroupChannel; otherwise the cast throws ClassCastException before any
        // callback.
        broadcastGroupChannel.onReadReceiptUpdated(channel as GroupChannel)
    }

}
