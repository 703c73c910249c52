/*
 * Binds a channel and a member; invoking it casts the channel to GroupChannel and reports the
 * member through onUserLeft.
 */
package app.broadcast

import channel.BaseChannel
import channel.GroupChannel
import user.Member
import app.listener.GroupChannelHandler

internal class GroupChannelRemoveMemberLambda(
    private val channel: BaseChannel,
    private val member: Member
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onUserLeft(channel as GroupChannel, member)
    }
}
