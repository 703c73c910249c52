package app.collection

import chat.message.BaseMessage

/**
 * A function class which filters [BaseMessage] by comparing its updatedAt with the given message's messageId.
 */
private class SameOwnerMatcher(
    private val message: BaseMessage
) : (BaseMessage) -> Boolean {
    override fun invoke(msg: BaseMessage): Boolean {
        // Only an exact match passes, so the given message matches itself only if its updatedAt
        // equals its messageId.
        return msg.updatedAt == message.messageId
    }
}
