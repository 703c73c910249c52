package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import user.User

/**
 * Broadcast a user muted event to the handler
 */
internal class SendUpdateBroadcast(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports onUserMuted with the stored user; any User works, with no cast.
        broadcast.onUserMuted(channel, user)
    }

}
