/*
 * Holds one batch of added, updated and deleted messages tagged with its event source, and tells
 * whether the batch changed anything.
 */
package app.collection

import chat.message.BaseMessage

private class MessageCacheUpsertResults(
    val source: CollectionEventSource,
    private val addedMessages: List<BaseMessage>,
    private val updatedMessages: List<BaseMessage>,
    private var deletedMessages: List<BaseMessage>
) {

    /**
     * Merges through a set so that repeated messages appear once; existing entries keep their
     * order and new ones follow. Empty input leaves the list untouched.
     */
    fun addDeleted(deletedMessages: List<BaseMessage>) {
        if (deletedMessages.isEmpty()) return
        val mutable = this.deletedMessages.toMutableSet()
        mutable.addAll(deletedMessages)
        this.deletedMessages = mutable.toList()
    }

    fun getAdded(): List<BaseMessage> = addedMessages

    fun getDeleted(): List<BaseMessage> = deletedMessages

    fun getUpdated(): List<BaseMessage> = updatedMessages

    fun hasChanges(): Boolean =
        addedMessages.isNotEmpty() || updatedMessages.isNotEmpty() || deletedMessages.isNotEmpty()

    override fun toString(): String {
        return "MessageCacheUpsertResults{" +
                "collectionEventSource=" + source +
                ", addedMessages=" + addedMessages +
                ", updatedMessages=" + updatedMessages +
                ", deletedMessages=" + deletedMessages +
                '}'
    }
}
