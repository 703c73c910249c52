/*
 * Delivers a channel and a user to a channel handler as a user-unbanned event.
 */
package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel
import user.BannedUser
import user.User

/**
 * Broadcast an unban call to the handler
 */
internal class SendRemoveBroadcast(
    private val channel: BaseChannel,
    private val user: User,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // The cast throws ClassCastException unless the user is a BannedUser.
        broadcast.onUserUnbanned(channel, user as BannedUser)
    }

}
