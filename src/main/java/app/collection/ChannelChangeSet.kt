/*
 * Holds the added, updated and deleted group channels from one change, with its source wrapped
 * once in a GroupChannelContext; hasChanges is true if any of the three lists is non-empty.
 */
package app.collection

import channel.GroupChannel

internal class ChannelChangeSet(
    source: CollectionEventSource,
    addedChannels: List<GroupChannel>,
    updatedChannels: List<GroupChannel>,
    deletedChannels: List<GroupChannel>
) {
    private val addedList: List<GroupChannel> = addedChannels
    private val updatedList: List<GroupChannel> = updatedChannels
    private var deletedList = deletedChannels
    private val contextInfo: GroupChannelContext = GroupChannelContext(source)

    fun hasChanges() = addedList.isNotEmpty()
           || updatedList.isNotEmpty()
           || deletedList.isNotEmpty()

    fun getAddedChannels(): List<GroupChannel> = addedList
    fun getDeletedChannels(): List<GroupChannel> = deletedList
    fun getUpdatedChannels(): List<GroupChannel> = updatedList
    fun getSourceInfo() = contextInfo

    /**
     * Merges extra deletions and drops duplicates by equality, keeping first-seen order: [A, B]
     * plus [B, C] gives [A, B, C].
     */
    fun addDeletedChannels(deletedChannels: List<GroupChannel>) {
        deletedList = (deletedList + deletedChannels).distinct()
    }
}
