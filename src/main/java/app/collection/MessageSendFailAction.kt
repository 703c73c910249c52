/*
 * Applies a source and a list of messages to a ChannelCacheEventHandler by forwarding them to
 * onMessagesCached, together with the collection's current channel.
 */
package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesCached] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesCached]
 * by calling [onSendingMessagesFailed].
 */
private class MessageSendFailAction(
    private val source: CollectionEventSource,
    private val messages: List<BaseMessage>,
    private val collection: MessageCollection
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onSendingMessagesFailed(client)
    }

    fun onSendingMessagesFailed(client: ChannelCacheEventHandler) {
        // messages must not be empty, because the sending status of messages[0] labels the whole
        // batch in the CollectionEventSourceInfo.
        client.onMessagesCached(
            CollectionEventSourceInfo(source, messages[0].sendingStatus),
            collection.channel,
            messages
        )
    }
}
