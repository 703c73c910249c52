/*
 * Declares a channel cache contract: keys synced under a given order, saving a list query, sync
 * status, clearing and stopping.
 */
package app.broadcast

import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery

interface ChannelCacheStore {
    fun getSyncedChannelKeys(order: ChannelOrder): Set<String>
    fun saveQuery(query: GroupChannelListQuery)
    fun isSyncCompleted(): Boolean
    fun clearCache()
    fun stop()
}
