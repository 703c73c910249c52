package app.broadcast

import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a MetaData create event to the handler
 */
internal class SendMapBroadcast(
    private val channel: BaseChannel,
    private val map: Map<String, String>,
) {

    /**
     * Forwards the stored channel and map unchanged to onMetaDataCreated.
     */
    fun broadcastTo(broadcast: BaseChannelHandler) {
        broadcast.onMetaDataCreated(channel, map)
    }

}
