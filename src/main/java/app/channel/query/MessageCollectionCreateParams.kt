/*
 * Bundles a group channel with its list params, a starting point (default Long.MAX_VALUE) and an
 * optional handler.
 */
package app.channel.query

import app.listener.ChannelCacheEventHandler
import channel.GroupChannel

data class MessageCollectionCreateParams @JvmOverloads constructor(
    val channel: GroupChannel,
    val messageListParams: MessageListParams,
    val startingPoint: Long = Long.MAX_VALUE,
    val messageCollectionHandler: ChannelCacheEventHandler? = null
)
