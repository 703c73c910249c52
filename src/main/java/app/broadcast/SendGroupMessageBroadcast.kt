package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import channel.GroupChannel
import user.Member
import user.User

/**
 * Broadcast a user invited event to the group channel handler
 */
internal class SendGroupMessageBroadcast(
    private val channel: BaseChannel,
    private val user: User,
    private val member: Member,
) {

    fun broadcastTo(broadcastGroupChannel: GroupChannelHandler) {
        // Channel must be a GroupChannel or the cast throws ClassCastException; user and member
        // pass unchanged.
        broadcastGroupChannel.onUserInvited(channel as GroupChannel, user, member)
    }

}
