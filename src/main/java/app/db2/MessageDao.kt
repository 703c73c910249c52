/*
 * Declares the message-cache operations. Handlers are registered and removed by string key, and
 * receive upsert and cancel callbacks through UpsertResultHandler. Separate methods cover pending,
 * failed and auto-resend messages alongside plain stored messages.
 */
package app.db2

import app.channel.query.MessageListParams
import channel.BaseChannel
import channel.GroupChannel
import chat.message.BaseMessage
import chat.message.ReactionEvent
import chat.message.ThreadInfoUpdateEvent
import chat.message.UserMessage
import poll.Poll

/**
 * 用于管理和访问聊天消息相关操作的接口。
 */
internal interface MessageDao {
    fun unsubscribe(key: String)
    fun subscribe(key: String, handler: UpsertResultHandler)
    fun cancelMessage(message: BaseMessage, notifyCancelled: Boolean)
    fun getAutoResendMessages(): List<BaseMessage>
    fun clearAll(): Boolean
    fun flush()
    fun reset()
    fun addAutoResendMessages(autoResendMessages: List<BaseMessage>)
    fun getPendingMessages(channel: BaseChannel): List<BaseMessage>
    fun getFailedMessages(channel: BaseChannel): List<BaseMessage>
    /**
     * Returns a List<String>, unlike the Int counts returned by the other delete methods.
     */
    fun removeFailedMessages(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String>
    /**
     * notifyUpsertResults defaults to true and manualUpsertResults to null, so a plain call passes
     * only the message list and gets back a list of MessageChange.
     */
    fun upsertMessages(messages: List<BaseMessage>, notifyUpsertResults: Boolean = true, manualUpsertResults: List<MessageChange>? = null): List<MessageChange>
    fun deleteMessagesByIds(messageIds: List<Long>): Int
    fun deleteAllMessages(channelUrls: List<String>): Int
    fun getMessage(messageId: Long): BaseMessage?
    fun updateThreadInfo(event: ThreadInfoUpdateEvent): BaseMessage?
    fun updateReaction(event: ReactionEvent): BaseMessage?
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun updatePoll(poll: Poll): List<UserMessage>
    fun deleteMessagesBefore(channelUrl: String, messageOffset: Long): Int
    fun getPendingMessage(channelUrl: String, requestId: String): BaseMessage?
    fun getCount(channel: GroupChannel): Int
}
