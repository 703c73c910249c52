package messagesync

import app.db2.MessageChange
import chat.message.BaseMessage

/**
 * Result object for message loading operations.
 *
 * @property fromCache Indicates whether the result was fetched from cache.
 * @property messages List of [BaseMessage] that were fetched or updated.
 * @property upsertResults List of [MessageChange] entries.
 */
internal class MessageLoadResult @JvmOverloads constructor(
    val fromCache: Boolean,
    val messages: List<BaseMessage>,
    val upsertResults: List<MessageChange> = emptyList()
)
