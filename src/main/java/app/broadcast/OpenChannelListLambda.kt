/*
 * Passes a fixed list of open channels to a handler's onOpenChannelListChanged when invoked.
 */
package app.broadcast

import channel.OpenChannel
import app.listener.OpenChannelHandler

internal class OpenChannelListLambda(
    private val channels: List<OpenChannel>
) : (OpenChannelHandler) -> Unit {
    override fun invoke(handler: OpenChannelHandler) {
        handler.onOpenChannelListChanged(channels)
    }
}
