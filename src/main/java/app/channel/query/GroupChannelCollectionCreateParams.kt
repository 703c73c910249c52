/*
 * Pairs a GroupChannelListQuery with an optional ChannelCacheListener. The no-argument constructor
 * builds the query from default ChannelListParams and leaves the handler null.
 */
package app.channel.query

import app.listener.ChannelCacheListener
import channel.GroupChannel
import chat.member.state.GroupChannelListQuery
import kotlin.jvm.JvmOverloads

data class GroupChannelCollectionCreateParams @JvmOverloads constructor(
    val query: GroupChannelListQuery,
    var groupChannelCollectionHandler: ChannelCacheListener? = null,
) {
    constructor() : this(GroupChannel.createGroupChannelListQuery(ChannelListParams()), null)
}
