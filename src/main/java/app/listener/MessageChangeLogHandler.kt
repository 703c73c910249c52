package app.listener

import chat.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * Defines a handler returning change logs in message list.
 */
@JvmSuppressWildcards
interface MessageChangeLogHandler {
    /**
     * Defines an event for a success case.
     *
     * @param updated A list of messages that have been updated.
     * @param deleted A list of IDs of messages that have been deleted.
     * @param token The token used as a starting point for the next change log request.
     */
    fun onChangeLogReceived(
        updated: List<BaseMessage>, deleted: List<Long>,
        token: String?
    )

    /**
     * Defines an event for a failure case.
     *
     * @param e The [SendbirdException] object.
     */
    fun onError(e: SendbirdException) {}

}
