/*
 * Passes a fixed list of group channels to a handler's onGroupChannelsChanged each time it is
 * invoked.
 */
package app.broadcast

import channel.GroupChannel
import app.listener.GroupChannelHandler

internal class GroupChannelListAllLambda(
    private val channels: List<GroupChannel>
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onGroupChannelsChanged(channels)
    }
}
