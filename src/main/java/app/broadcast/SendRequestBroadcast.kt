package app.broadcast

import poll.FeedbackEvent
import app.listener.BaseChannelHandler

/**
 * Broadcast a feedback event to the handler
 */
internal class SendRequestBroadcast(
    private val event: FeedbackEvent,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Forwards the stored FeedbackEvent unchanged to onFeedbackEventReceived.
        broadcast.onFeedbackEventReceived(event)
    }

}
