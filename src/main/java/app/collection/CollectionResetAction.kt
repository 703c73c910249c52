package app.collection

import app.listener.ChannelCacheEventHandler

/**
 * A function class which handles [ChannelCacheEventHandler.onCacheCleared] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onCacheCleared]
 * by calling [onCollectionReset].
 */
private object CollectionResetAction :
    (ChannelCacheEventHandler) -> Unit {
    /**
     * A stateless singleton: every handler gets the same parameterless onCacheCleared call.
     */
    override fun invoke(client: ChannelCacheEventHandler) {
        onCollectionReset(client)
    }

    fun onCollectionReset(client: ChannelCacheEventHandler) {
        client.onCacheCleared()
    }
}
