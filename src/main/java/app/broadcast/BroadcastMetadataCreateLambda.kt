/*
 * Binds a channel to a map of String keys to Int values and passes both to a handler's
 * onMetaCountersCreated when invoked.
 */
package app.broadcast

import channel.BaseChannel
import app.listener.BaseChannelHandler

internal class BroadcastMetadataCreateLambda(
    private val channel: BaseChannel,
    private val metadata: Map<String, Int>
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMetaCountersCreated(channel, metadata)
    }
}
