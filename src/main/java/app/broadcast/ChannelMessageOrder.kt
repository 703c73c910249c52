package app.broadcast

import app.chat.SortOrder
import channel.GroupChannel
import chat.member.state.ChannelOrder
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
    return lastMessage == null || lastMessage.createdAt < message.createdAt
}

/**
 * True only for an edit of the current last message (same ID) with a strictly later updatedAt2.
 */
private fun isSameChannelEdited(message: BaseMessage, channel: GroupChannel): Boolean {
    val lastMessage = channel.lastMessage
    return (lastMessage != null) &&
        (message.messageId == lastMessage.messageId) &&
        (message.updatedAt > lastMessage.updatedAt)
}

/**
 * Orders two channels as a channel list of [order] shows them: by creation time, by last message
 * (creation time when there is none) or by name; [sortOrder] DESC puts the larger first. Ties keep
 * their order (0).
 */
internal fun GroupChannel.Companion.compare(lhs: GroupChannel, rhs: GroupChannel, order: ChannelOrder, sortOrder: SortOrder): Int {
    val ascending = when (order) {
        ChannelOrder.CHRONOLOGICAL -> lhs.createdAt.compareTo(rhs.createdAt)
        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> lhs.name.compareTo(rhs.name)
        else -> (lhs.lastMessage?.createdAt ?: lhs.createdAt).compareTo(rhs.lastMessage?.createdAt ?: rhs.createdAt)
    }
    return if (sortOrder == SortOrder.DESC) -ascending else ascending
}
