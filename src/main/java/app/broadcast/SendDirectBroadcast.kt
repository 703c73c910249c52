package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import user.BannedUser
import user.User

/**
 * Broadcast a user banned event to the handler
 */
internal class SendDirectBroadcast(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Caller must pass a BannedUser; any other User throws ClassCastException here.
        broadcast.onUserBanned(channel, user as BannedUser)
    }

}
