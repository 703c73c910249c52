/*
 * Declares the operations for sending, resending, updating and deleting messages, managing
 * reactions and reading message lists and change logs in a BaseChannel. Most calls report back
 * through an optional callback that may be passed as null. The send methods, resendUserMessage and
 * the File-taking resendFileMessage also return a nullable message directly. getChangelogs and
 * fetchMessageList are the handler-free forms of getMessageChangeLogs and getMessages, and take
 * the same Either position argument. Four no-argument methods manage sync and cache state.
 */
package messagesync

import app.channel.query.FileMessageCreateParams
import app.channel.query.MessageChangeLogsParams
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.channel.query.UserMessageUpdateParams
import app.common.util.Either
import app.listener.CompletionHandler
import app.listener.MessageCallback
import app.listener.MessageChangeLogCallback
import app.listener.MessageListCallback
import app.listener.MessageResultCallback
import app.listener.ReactionEventCallback
import channel.BaseChannel
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.ReplyType
import chat.message.UserMessage
import com.sendbird.android.exception.SendbirdException
import filter.MessagePayloadFilter
import java.io.File
import java.util.concurrent.ExecutionException

interface ChannelMessageSync {

    /**
     * Both the return value and the handler are nullable, so a caller must cope with a null return
     * and may pass no handler.
     */
    fun resendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: MessageCallback?
    ): UserMessage?

    fun resendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        file: File?,
        handler: MessageResultCallback?
    ): FileMessage?

    fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        handler: MessageResultCallback?
    ): FileMessage?

    fun deleteMessage(
        channel: BaseChannel,
        messageId: Long,
        handler: CompletionHandler?
    )

    /**
     * Addresses the message by id, so the caller need not hold the message object; the outcome
     * arrives only through the handler.
     */
    fun updateUserMessage(
        channel: BaseChannel,
        messageId: Long,
        params: UserMessageUpdateParams,
        handler: MessageCallback?
    )

    /**
     * Unlike resendUserMessage, this returns nothing, so its outcome reaches the caller only
     * through the handler.
     */
    fun autoResendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        handler: MessageCallback?
    )

    /**
     * This overload has no File argument and no return value, so the outcome arrives only through
     * the handler.
     */
    fun resendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageResultCallback?
    )

    fun sendUserMessage(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        handler: MessageCallback?
    ): UserMessage?

    fun getMessageChangeLogs(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        params: MessageChangeLogsParams,
        handler: MessageChangeLogCallback?
    )

    fun startSync()

    fun cancelPendingRequests()

    /**
     * The reaction is named by a String key on the given message; deleteReaction takes the same
     * arguments.
     */
    fun addReaction(
        channel: BaseChannel,
        message: BaseMessage,
        key: String,
        handler: ReactionEventCallback?
    )

    fun deleteReaction(
        channel: BaseChannel,
        message: BaseMessage,
        key: String,
        handler: ReactionEventCallback?
    )

    /**
     * Both sides of idOrTimestamp are Long, so which side is filled, not the value's type,
     * separates an id from a timestamp.
     */
    fun getMessages(
        channel: BaseChannel,
        idOrTimestamp: Either<Long, Long>,
        params: MessageListParams,
        handler: MessageListCallback?
    )

    /**
     * Takes no handler. It returns its result directly and reports failure by throwing
     * SendbirdException.
     */
    @Throws(SendbirdException::class)
    fun getChangelogs(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        updateLastSyncedTs: Boolean
    ): UpdatedMessagesResult

    /**
     * Returns the list directly. Callers must also handle InterruptedException and
     * ExecutionException alongside SendbirdException.
     */
    @Throws(SendbirdException::class, InterruptedException::class, ExecutionException::class)
    fun fetchMessageList(
        channel: BaseChannel,
        idOrTimestamp: Either<Long, Long>,
        params: MessageListParams
    ): MutableList<BaseMessage>

    fun clearCache()

    fun stopSync()
}
