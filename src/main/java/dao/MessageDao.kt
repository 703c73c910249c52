/*
 * Declares the local message store's operations. Messages are written by single or bulk upsert and
 * update, and read by id, by poll, as failed or pending sets, or as a list loaded from a timestamp
 * with list parameters. A channel's chunk is counted, and messages are removed by id, by channel
 * URL, before a timestamp in one channel, as failed messages of a channel, as local copies, or all
 * at once.
 */
package dao

import app.channel.query.MessageListParams
import channel.BaseChannel
import channel.GroupChannel
import chat.message.BaseMessage
import chat.message.UserMessage

/**
 * The message table (messagesync.MessageDaoImpl).
 */
interface MessageDao {
    fun deleteAllByIds(messageIds: List<Long>): Int
    fun deleteLocalMessages(messages: List<BaseMessage>): List<Boolean>
    fun deleteAll(channelUrls: List<String>): Int
    fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String>
    fun upsert(message: BaseMessage): Long
    fun upsertAll(messages: List<BaseMessage>): Boolean
    fun updateMessage(message: BaseMessage): Long
    fun loadAllFailedMessages(): List<BaseMessage>
    fun deleteInvalidAndLoadAllPendingMessages(): List<BaseMessage>
    fun loadMessagesWithPoll(pollId: Long): List<UserMessage>
    fun getMessage(messageId: Long): BaseMessage?
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun getChunkMessageCount(channel: GroupChannel): Int
    fun deleteAllBefore(channelUrl: String, ts: Long): Int
    fun clear()
}
