/*
 * Wraps one channel, cast to GroupChannel, in a single-element list and passes it to a handler's
 * onGroupChannelsChanged.
 */
package app.broadcast

import channel.BaseChannel
import channel.GroupChannel
import app.listener.GroupChannelHandler

internal class GroupChannelInviteListLambda(
    private val channel: BaseChannel
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onGroupChannelsChanged(listOf(channel as GroupChannel))
    }
}
