/*
 * Delivers a channel, a user and a list of members to a group handler as one users-invited event.
 */
package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import channel.GroupChannel
import user.Member
import user.User

/**
 * Broadcast a GroupChannel list to the handler
 */
internal class SendGroupListBroadcast(
    private val channel: BaseChannel,
    private val user: User,
    private val members: List<Member>,
) {

    fun broadcastTo(broadcastGroupChannel: GroupChannelHandler) {
        // The cast throws ClassCastException unless the channel is a GroupChannel.
        broadcastGroupChannel.onUsersInvited(channel as GroupChannel, user, members)
    }


}
