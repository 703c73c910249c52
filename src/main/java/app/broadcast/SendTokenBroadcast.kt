package app.broadcast

import poll.BroadcastEvent
import app.listener.BaseChannelHandler

/**
 * Broadcast a broadcast event to the handler
 */
internal class SendTokenBroadcast(
    private val event: BroadcastEvent,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Forwards the stored BroadcastEvent unchanged to onBroadcastEventReceived.
        broadcast.onBroadcastEventReceived(event)
    }

}
