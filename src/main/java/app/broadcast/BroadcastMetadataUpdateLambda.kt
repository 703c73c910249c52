/*
 * Binds a channel to a map of Int counters by key and passes both to a handler's
 * onMetaCountersUpdated when invoked.
 */
package app.broadcast

import channel.BaseChannel
import app.listener.BaseChannelHandler

internal class BroadcastMetadataUpdateLambda(
    private val channel: BaseChannel,
    private val counters: Map<String, Int>
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMetaCountersUpdated(channel, counters)
    }
}
