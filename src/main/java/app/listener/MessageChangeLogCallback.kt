package app.listener

import chat.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning message change logs.
 */
@JvmSuppressWildcards
fun interface MessageChangeLogCallback {
    /**
     * @param updatedMessages A list of [BaseMessage] objects that have been updated.
     * @param deletedMessageIds A list of IDs of messages that have been deleted.
     * @param hasMore If true, there are more change logs that a user has not received yet. Otherwise, false.
     * @param token The token used as a starting point for the next change log request.
     */
    fun onMessagesChanged(
        updatedMessages: List<BaseMessage>?, deletedMessageIds: List<Long>?,
        hasMore: Boolean, token: String?,
        e: SendbirdException?
    )
}
