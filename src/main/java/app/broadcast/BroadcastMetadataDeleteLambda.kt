/*
 * Binds a channel to a String-to-String map and passes both to a handler's onMetaDataCreated when
 * invoked.
 */
package app.broadcast

import channel.BaseChannel
import app.listener.BaseChannelHandler

internal class BroadcastMetadataDeleteLambda(
    private val channel: BaseChannel,
    private val metadata: Map<String, String>
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onMetaDataCreated(channel, metadata)
    }
}
