/*
 * Wraps one channel as a callable that passes it to a handler's onChannelChanged method.
 */
package app.broadcast

import channel.BaseChannel
import app.listener.BaseChannelHandler

internal class BroadcastChannelDeleteLambda(
    private val channel: BaseChannel
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onChannelChanged(channel)
    }
}
