package app.collection

import app.listener.ChannelCacheEventHandler

/**
 * A function class which handles [ChannelCacheEventHandler.onChannelDeletedFromCache] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onChannelDeletedFromCache]
 * by calling [onItemRemoved].
 */
private class ChannelItemRemoveAction(
    private val source: CollectionEventSource,
    private val channelUrl: String
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onItemRemoved(client)
    }

    fun onItemRemoved(client: ChannelCacheEventHandler) {
        // Only the URL is passed, not a channel object, and a new GroupChannelContext wraps the
        // source on every invocation.
        client.onChannelDeletedFromCache(GroupChannelContext(source), channelUrl)
    }
}
