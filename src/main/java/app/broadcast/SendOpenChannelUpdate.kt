package app.broadcast

import app.listener.OpenChannelHandler
import channel.BaseChannel
import channel.OpenChannel
import user.User

/**
 * Broadcast a user entered event to the open channel handler
 */
internal class SendOpenChannelUpdate(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcastOpenChannel: OpenChannelHandler) {
        // Channel must be an OpenChannel; any other BaseChannel throws ClassCastException before
        // onUserEntered.
        broadcastOpenChannel.onUserEntered(channel as OpenChannel, user)
    }

}
