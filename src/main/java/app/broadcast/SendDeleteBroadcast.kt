package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import user.User

/**
 * Broadcast an unMute call to the handler
 */
internal class SendDeleteBroadcast(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Reports onUserUnmuted with the stored user; any User subtype is accepted.
        broadcast.onUserUnmuted(channel, user)
    }

}
