package app.collection

import channel.GroupChannel
import app.listener.ChannelCacheEventHandler

/**
 * A function class which handles [ChannelCacheEventHandler.onChannelCached] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onChannelCached]
 * by calling [onChannelChanged].
 */
private class ChannelChangeAction(
    private val source: CollectionEventSource,
    private val channel: GroupChannel
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onChannelChanged(client)
    }

    fun onChannelChanged(client: ChannelCacheEventHandler) {
        // Each invocation builds a fresh GroupChannelContext from the source and passes the
        // channel captured at construction.
        client.onChannelCached(GroupChannelContext(source), channel)
    }
}
