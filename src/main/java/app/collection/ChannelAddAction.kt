package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesCached] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesCached]
 * by calling [onMessagesAdded].
 */
private class ChannelAddAction(
    private val source: CollectionEventSourceInfo,
    private val collection: MessageCollection,
    private val messages: List<BaseMessage>
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onMessagesAdded(client)
    }

    fun onMessagesAdded(client: ChannelCacheEventHandler) {
        // The channel is read from the collection when invoked, so a later change to
        // collection.channel is what handlers receive.
        client.onMessagesCached(source, collection.channel, messages)
    }
}
