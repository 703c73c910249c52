package app.broadcast

import channel.GroupChannel
import chat.message.BaseMessage

internal fun isAfterLastMessage(message: BaseMessage, channel: GroupChannel) =
    isLastMessageOlder(message, channel)

internal fun isEditedAfterLastMessage(message: BaseMessage, channel: GroupChannel) =
    isSameChannelEdited(message, channel)

/**
 * True when the channel has no last message, or when message is strictly newer; an equal createdAt
 * gives false.
 */
private fun isLastMessageOlder(message: BaseMessage, channel: GroupChannel): Boolean {
    val lastMessage = channel.lastMessage
    return lastMessage == null || lastMessage.getCreatedAt() < message.getCreatedAt()
}

/**
 * True only for an edit of the current last message (same ID) with a strictly later updatedAt2.
 */
private fun isSameChannelEdited(message: BaseMessage, channel: GroupChannel): Boolean {
    val lastMessage = channel.lastMessage
    return (lastMessage != null) &&
        (message.getMessageId() == lastMessage.getMessageId()) &&
        (message.updatedAt2 > lastMessage.updatedAt2)
}
