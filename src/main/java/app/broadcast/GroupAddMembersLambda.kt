/*
 * Holds a member list and a channel; invoking it calls onUserJoined once per member, in list
 * order, so an empty list makes no call.
 */
package app.broadcast

import channel.BaseChannel
import channel.GroupChannel
import user.Member
import app.listener.GroupChannelHandler

internal class GroupAddMembersLambda(
    private val members: List<Member>,
    private val channel: BaseChannel
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        for (member in members) {
            // The cast runs per member and throws if the channel is not a GroupChannel.
            handler.onUserJoined(channel as GroupChannel, member)
        }
    }
}
