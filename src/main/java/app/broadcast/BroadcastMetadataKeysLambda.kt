/*
 * Binds a channel to a list of keys and passes both to a handler's onMetaCountersDeleted when
 * invoked.
 */
package app.broadcast

import channel.BaseChannel
import app.listener.BaseChannelHandler

internal class BroadcastMetadataKeysLambda(
    private val channel: BaseChannel,
    private val keys: List<String>
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMetaCountersDeleted(channel, keys)
    }
}
