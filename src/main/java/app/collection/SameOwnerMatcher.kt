package app.collection

import chat.message.BaseMessage

/**
 * A function class which filters [BaseMessage] by comparing its parentMessageId with the given message's messageId.
 */
private class SameOwnerMatcher(
    private val message: BaseMessage
) : (BaseMessage) -> Boolean {
    override fun invoke(msg: BaseMessage): Boolean {
        // Only the replies whose parent is the given message pass.
        return msg.parentMessageId == message.messageId
    }
}
