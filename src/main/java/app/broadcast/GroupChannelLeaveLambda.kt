/*
 * Reports one channel, cast to GroupChannel, to a handler's onChannelHidden; the cast throws for
 * other channel types.
 */
package app.broadcast

import channel.BaseChannel
import channel.GroupChannel
import app.listener.GroupChannelHandler

internal class GroupChannelLeaveLambda(
    private val channel: BaseChannel
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onChannelHidden(channel as GroupChannel)
    }
}
