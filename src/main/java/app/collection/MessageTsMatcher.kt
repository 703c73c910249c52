package app.collection

import chat.message.BaseMessage
import chat.message.UserMessage

/**
 * Filters target messages by [UserMessage]'s poll ID
 */
private class MessageTsMatcher(
    private val timestamp: Long
) : (BaseMessage) -> Boolean {

    override fun invoke(msg: BaseMessage): Boolean {
        // Matches only UserMessages whose poll id equals the given value. A missing poll never
        // matches.
        return msg is UserMessage && msg.poll?.id == timestamp
    }
}
