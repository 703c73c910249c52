package app.broadcast

import app.listener.OpenChannelHandler
import channel.BaseChannel
import channel.OpenChannel
import user.User

/**
 * Broadcast a user exited event to the open channel handler
 */
internal class SendOpenChannelRemoval(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcastOpenChannel: OpenChannelHandler) {
        // Channel must be an OpenChannel; otherwise ClassCastException is thrown before
        // onUserExited runs.
        broadcastOpenChannel.onUserExited(channel as OpenChannel, user)
    }

}
