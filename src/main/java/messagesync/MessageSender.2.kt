/*
 * Sends, resends, edits and deletes chat messages, fetches message lists and changelogs, and adds
 * or removes reactions, keeping the local channel cache in step with each result. A user message
 * becomes a PENDING copy that is cached, and then a send command goes to the channel manager's
 * request queue; its listener turns the answer into a SUCCEEDED or FAILED copy, and finishResend
 * decides whether a failure is registered for auto-resend, cached as failed, or cancelled. A file
 * message takes a longer path: each channel has a FIFO of SendFileMessageData and a sending flag,
 * a local file is uploaded first, and only the head entry, once it holds server-side file data, is
 * sent, one command at a time per channel, so files go out in the order they were queued. Cache
 * writes and the finishing callbacks that follow them run on one single-thread executor, so they
 * happen one after another in the order they were submitted.
 */
package messagesync

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import app.chat2.ChatConfig
import app.broadcast.ChannelEventHandler
import app.command.BaseError
import app.net.ResultCallback
import command.ReceivedMessageCommand
import exception.MalformedDataException
import chat.logger.Logger
import channel.BaseChannel
import channel.ChannelType
import channel.MemberRole
import user.MessageRecord
import app.broadcast.SendFileMessageData
import app.broadcast.ServerSideData
import app.command.FallbackApiHandler
import app.command.FileMessageCommandResult
import app.command.SendFileMessageCommand
import app.command.SendUserMessageCommand
import app.command.SendUpdateUserMessageCommand
import app.command.UserMessageCommand
import app.listener.CompletionHandler
import app.listener.FileUploadProgressHandler
import app.listener.MessageCallback
import app.listener.MessageChangeLogCallback
import app.listener.MessageListCallback
import app.listener.MessageResultCallback
import app.listener.ReactionEventCallback
import app.listener.RequestProgressHandler
import app.request.FileMessageRequest
import app.request.FileUploadRequest
import app.request.MessageByIdRequest
import app.request.MessageChangelogRequest
import app.request.MessageListRequest
import app.request.ReactionAddRequest
import app.request.ReactionRemoveRequest
import app.request.UserMessageRequest
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.ReactionEvent
import chat.message.ReplyType
import chat.message.SendingStatus
import chat.message.ThumbnailSize
import chat.message.UserMessage
import app.channel.query.FileMessageCreateParams
import app.channel.query.MessageChangeLogsParams
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.channel.query.UserMessageUpdateParams
import filter.MessagePayloadFilter
import app.common.util.ClientUtils
import app.common.util.Either
import app.common.util.Response
import network.ProgressHandler
import exception.InvalidArgumentException
import com.sendbird.android.exception.SendbirdException
import exception.InvalidStateException
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements ChannelMessageSync by routing each public call to one of the private send, resend or
 * request paths below; the auto-resender it is given receives failed group messages to retry and
 * the sync lifecycle calls.
 */
internal class MessageSender(
    private val context: ChatConfig,
    val messageAutoResender: AutoResendManager,
) : ChannelMessageSync {
    /**
     * Per-channel FIFO of file sends in the order sendFileMessage queued them. An entry for a
     * local file is queued before its upload starts, so it keeps its place while uploading. Every
     * add, peek and remove happens inside synchronized(queue), which makes sendNextFileMessage's
     * peek-then-remove a single step.
     */
    private val pendingQueues: ConcurrentMap<BaseChannel, ConcurrentLinkedQueue<SendFileMessageData?>> = ConcurrentHashMap()
    /**
     * Per-channel flag that is true while a file send command is in flight. sendNextFileMessage
     * sets it with put, whose return value tells whether a send was already running;
     * FileMessageOrderCallback clears it when that send ends.
     */
    private var sendingStates: ConcurrentMap<BaseChannel, Boolean> = ConcurrentHashMap()

    /**
     * One worker thread, so a pending upsert from enqueuePendingMessage always runs before the
     * later upsert and handler call from runHandlerAsync or finishResend for the same send.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Converts a JSON element; on failure logs the expected type (unless the element is JSON null) and returns null.
    private inline fun <reified T : Any> JsonElement.convertOrNull(convert: JsonElement.() -> T): T? =
        try {
            convert()
        } catch (e: Exception) {
            if (this !is JsonNull) {
                Logger.dev("Json parse expected : ${T::class.javaObjectType.simpleName}, actual: $this")
            }
            null
        }

    // Reads the value under key: primitives are converted, objects and arrays are cast, anything else yields null.
    private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String, convert: JsonElement.() -> T): T? {
        if (!has(key)) return null
        return try {
            // An object or array is cast to T, and a mismatch such as asking for a String where
            // the value is an object throws ClassCastException, which the catch below turns into a
            // logged null.
            when (val element = get(key)) {
                is JsonPrimitive -> element.convertOrNull(convert)
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.debug(e)
            null
        }
    }

    /**
     * Reaction removal result: on success the whole response body becomes a ReactionEvent; on
     * failure the handler gets only the exception; with a null handler the result is dropped.
     */
    private fun onMessageMetaResponse(handler: ReactionEventCallback?, response: Response<JsonObject>) {
        when (response) {
            is Response.Success -> {
                val event = ReactionEvent(response.value)
                handler?.onReactionEventReceived(event, null)
            }

            is Response.Failure -> handler?.onReactionEventReceived(null, response.exception)
        }
    }

    /**
     * Returns (true, null) only when every check passes; the first failing check decides the
     * reason. A resendable message has no server id (messageId 0), no scheduled data, a failure
     * status, no auto-resend registration on its cached pending copy, and this channel's url. The
     * cache is looked up by the message's commandType under this channel's url.
     */
    private fun validateResend(channel: BaseChannel, message: BaseMessage?): Pair<Boolean, String?> {
        if (message == null) {
            Logger.warn("Invalid arguments. Message should not be null.")
            return false to "Message should not be null."
        }
        if (message.messageId > 0) {
            Logger.warn("Invalid arguments. Cannot resend a succeeded message.")
            return false to "Cannot resend a succeeded message."
        }
        if (message.messageExtData != null) {
            Logger.warn("Invalid arguments. Cannot resend a scheduled message.")
            return false to "Cannot resend a scheduled message."
        }
        if (!message.isFailureState) {
            Logger.warn("Invalid arguments. Cannot resend a failed message with status ${message.sendingStatus} and error code ${message.errorCodeIfFailed}")
            return false to "Cannot resend a failed message with status ${message.sendingStatus} and error code ${message.errorCodeIfFailed}"
        }
        val cachedMessage = context.channelCacheManager.getPendingMessage(channel.url, message.commandType)
        if (cachedMessage?.isAutoResendRegistered == true) {
            Logger.warn("Invalid arguments. Cannot resend an auto resend registered message.")
            return false to "Cannot resend an auto resend registered message."
        }
        if (channel.url != message.channelUrl) {
            Logger.warn("Invalid arguments. The message does not belong to this channel.")
            return false to "The message does not belong to this channel."
        }
        return true to null
    }

    /**
     * Success becomes onCompleted(null), and failure passes the exception.
     */
    private fun handleCompletionResponse(handler: CompletionHandler?, response: Response<JsonObject>) {
        when (response) {
            is Response.Success -> handler?.onCompleted(null)
            is Response.Failure -> handler?.onCompleted(response.exception)
        }
    }

    /**
     * Reaction add result, handled exactly as in onMessageMetaResponse.
     */
    private fun onMessageKeyResponse(handler: ReactionEventCallback?, response: Response<JsonObject>) {
        when (response) {
            is Response.Success -> {
                val event = ReactionEvent(response.value)
                handler?.onReactionEventReceived(event, null)
            }
            is Response.Failure -> handler?.onReactionEventReceived(null, response.exception)
        }
    }

    /**
     * Rebuilds what is needed to send a failed file message again and hands it to sendFileMessage,
     * which makes a fresh PENDING copy. The original message is returned unchanged only when there
     * is neither a file nor a fileUrl to send.
     */
    private fun resendFileMessageInternal(
        channel: BaseChannel,
        fileMessage: FileMessage,
        overwritingFile: File?,
        handler: MessageResultCallback?
    ): FileMessage? {
        // A message without a sender gets one built from the current session and the channel's
        // role, or MemberRole.NONE when the channel has none, and it is marked as an operator
        // message when that role is OPERATOR.
        if (fileMessage.resolveSender() == null) {
            fileMessage.setSender(MessageRecord.createFrom(context.session, channel.settings ?: MemberRole.NONE))
            if (fileMessage.resolveSender() != null) {
                val sender = fileMessage.resolveSender()
                fileMessage.setOperatorMessage(sender?.role == MemberRole.OPERATOR)
            }
        }
        var params = fileMessage.createParams
        // A new local file only replaces the stored one when the message has no fileUrl yet,
        // meaning the earlier upload never finished; an uploaded message is resent by its url.
        if (params != null && fileMessage.fileUrl.isEmpty() && overwritingFile != null) {
            params.file = overwritingFile
        }
        if (params == null) {
            params = toFileParams(fileMessage, overwritingFile)
        }
        // The error reaches only a non-null handler; with a null handler the call just returns the
        // original message.
        if (params.file == null && params.fileUrl == null) {
            if (handler != null) {
                val exception = InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
                Logger.warn(exception.message)
                handler.onMessageCompleted(null, exception)
            }
            return fileMessage
        }
        return sendFileMessage(channel, params, fileMessage, handler)
    }

    /**
     * Same sender repair as for files. The stored create params are reused when present and are
     * otherwise rebuilt by toUserParams. The handler is wrapped in a callback that forwards
     * nothing when it is null. The returned message is the new PENDING copy, not the argument.
     */
    private fun resendUserMessage2(channel: BaseChannel, userMessage: UserMessage, handler: MessageCallback?): UserMessage {
        if (userMessage.resolveSender() == null) {
            userMessage.setSender(MessageRecord.createFrom(context.session, channel.settings ?: MemberRole.NONE))
            if (userMessage.resolveSender() != null) {
                val sender = userMessage.resolveSender()
                userMessage.setOperatorMessage(sender?.role == MemberRole.OPERATOR)
            }
        }
        val params = userMessage.userMessageCreateParams
        return sendUserMessage(
            channel, params ?: toUserParams(userMessage), userMessage,
            MessageCallback { message, e -> handler?.onMessageResult(message, e) }
        )
    }

    /**
     * The sender argument is always this at the call site. On success, a persistent group
     * channel's cache first gets the updated messages and loses the deleted ids, and only then is
     * the handler called. On failure the handler gets nulls, hasMore false and the exception.
     */
    private fun handleSyncResponse(sender: MessageSender, channel: BaseChannel, handler: MessageChangeLogCallback?, response: Response<JsonObject>) {
        when (response) {
            is Response.Success -> {
                val changeLogs = UpdatedMessagesResult(sender.context, channel, response.value)
                if (channel.isPersistentGroup()) {
                    sender.context.channelCacheManager.upsertMessages(changeLogs.updatedMessages, true)
                    sender.context.channelCacheManager.deleteMessagesByIds(changeLogs.deletedMessageIds)
                }
                handler?.onMessagesChanged(changeLogs.updatedMessages, changeLogs.deletedMessageIds, changeLogs.hasMore, changeLogs.token, null)
            }

            is Response.Failure -> handler?.onMessagesChanged(null, null, false, null, response.exception)
        }
    }

    /**
     * Asynchronous list results are cached, since parseMessages gets upsert = true; the
     * synchronous fetchMessageList passes false.
     */
    private fun handleMessageListResponse(
        sender: MessageSender,
        channel: BaseChannel,
        handler: MessageListCallback?,
        response: Response<JsonObject>
    ) {
        when (response) {
            is Response.Success -> handler?.onMessagesReceived(sender.parseMessages(channel, response.value, true), null)
            is Response.Failure -> handler?.onMessagesReceived(null, response.exception)
        }
    }

    /**
     * A missing "messages" key gives an empty list. Elements that are not objects are dropped
     * (logged unless JSON null), and objects that createMessageFromJson cannot turn into a message
     * are skipped. With messages = [obj, 5, obj], two messages come back.
     */
    private fun parseMessages(channel: BaseChannel, response: JsonObject, upsert: Boolean): MutableList<BaseMessage> {
        val messageJsons = response.getAsOrNull<JsonArray>("messages") { asJsonArray }
            ?.mapNotNull { it.convertOrNull<JsonObject> { asJsonObject } }
            ?: emptyList()
        val messages = ArrayList<BaseMessage>()
        for (json in messageJsons) {
            val message = BaseMessage.createMessageFromJson(context, json, channel.url, channel.channelType()) ?: continue
            messages.add(message)
        }
        // The cache is written only when asked for, only for persistent group channels, and only
        // when at least one message was parsed.
        if (upsert && channel.isPersistentGroup() && messages.isNotEmpty()) {
            context.channelCacheManager.upsertMessages(messages, true)
        }
        return messages
    }

    /**
     * The handler's runtime type picks the callback. A FileUploadProgressHandler gets no request
     * id, a RequestProgressHandler gets reqId or an empty string when it is null, and any other
     * handler gets nothing.
     */
    private fun notifyFileUploadProgress(reqId: String?, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int, handler: Any?) {
        if (handler is FileUploadProgressHandler) {
            handler.onUploadProgress(bytesSent, totalBytesSent, totalBytesToSend)
        } else if (handler is RequestProgressHandler) {
            handler.onRequestProgress(reqId ?: "", bytesSent, totalBytesSent, totalBytesToSend)
        }
    }

    /**
     * Only a PENDING message that is not registered for auto-resend is written, and the write
     * happens later on the executor, so this returns before the cache holds it.
     */
    private fun enqueuePendingMessage(pendingMessage: BaseMessage) {
        if (pendingMessage.sendingStatus == SendingStatus.PENDING && !pendingMessage.isAutoResendRegistered) {
            executor.submit {
                context.channelCacheManager.upsertMessages(listOf(pendingMessage))
            }
        }
    }

    /**
     * With no failed message, onFinished runs at once on the caller's thread. Otherwise everything
     * below runs on the executor, and onFinished runs after the cache step for that status.
     */
    private fun finishResend(pendingMessage: BaseMessage?, failedMessage: BaseMessage?, onFinished: () -> Unit) {
        Logger.dev("pendingMessage: ${pendingMessage?.commandType}, failedMessage: ${failedMessage?.commandType}")
        if (failedMessage == null) {
            onFinished.invoke()
        } else {
            Logger.dev("failedMessage status: ${failedMessage.sendingStatus}")
            executor.submit {
                when (failedMessage.sendingStatus) {
                    SendingStatus.FAILED -> {
                        Logger.dev("useCache: ${context.isLocalCacheEnabled}, channelType: ${failedMessage.channelType}, autoResendable: ${failedMessage.isFailedNonRetryable()}, hasParams: ${failedMessage.getParams() != null}")
                        // A FAILED group message with local cache on and isFailedNonRetryable()
                        // true is handed to the auto-resender as its pending copy, unless it is
                        // already registered or there is no pending copy; the failed copy is not
                        // written to the cache in this branch. Example: cache on, group channel,
                        // not registered, so registerMessage(pendingMessage) runs and the handler
                        // still gets the failed copy.
                        if (context.isLocalCacheEnabled && (failedMessage.channelType == ChannelType.GROUP && failedMessage.isFailedNonRetryable())) {
                            if (!failedMessage.isAutoResendRegistered && pendingMessage != null) {
                                Logger.dev("autoResendRegistered: ${messageAutoResender.registerMessage(pendingMessage)}")
                            }
                            onFinished.invoke()
                        } else {
                            // In every other FAILED case the copy is stored with auto-resend
                            // cleared, and only for group channels.
                            failedMessage.isAutoResendRegistered = false
                            if (failedMessage.channelType == ChannelType.GROUP) {
                                context.channelCacheManager.upsertMessages(listOf(failedMessage))
                            }
                            onFinished.invoke()
                        }
                    }
                    // A cancelled send, such as an upload failing with 800240 via failedCopy, is
                    // handed to the cache's cancelMessage with true.
                    SendingStatus.CANCELED -> {
                        context.channelCacheManager.cancelMessage(failedMessage, true)
                        onFinished.invoke()
                    }
                    else -> onFinished.invoke()
                }
            }
        }
    }

    /**
     * The handler receives the failed copy and the exception. When the pending copy could not even
     * be created, both messages are null and the handler runs synchronously with (null, e).
     */
    private fun finishFileResend(pendingMessage: FileMessage?, failedMessage: FileMessage?, exception: SendbirdException?, handler: MessageResultCallback?) {
        val onSent = { handler?.onMessageCompleted(failedMessage, exception); Unit }
        finishResend(pendingMessage, failedMessage, onSent)
    }

    private fun finishUserResend(pendingMessage: UserMessage, failedMessage: UserMessage?, exception: SendbirdException?, handler: MessageCallback?) {
        val onSent = { handler?.onMessageResult(failedMessage, exception); Unit }
        finishResend(pendingMessage, failedMessage, onSent)
    }

    /**
     * The message is upserted before the handler runs, so the handler sees the cache already
     * updated. Because this is on the shared executor, it also runs after any earlier pending
     * upsert for the same send.
     */
    private fun runHandlerAsync(message: BaseMessage?, handler: () -> Unit) {
        executor.submit {
            message?.let { m ->
                context.channelCacheManager.upsertMessages(listOf(m))
            }
            handler.invoke()
        }
    }

    private fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        resendingMessage: FileMessage?,
        handler: MessageResultCallback?
    ): FileMessage? {
        // A resend works on a new object decoded from the old message's JSON, reset to PENDING
        // with a new createdAt, so the failed message passed in is left as it was.
        val fileMessage = if (resendingMessage != null) {
            FileMessage(context, resendingMessage.toJson()).apply {
                this.setSendingStatus(SendingStatus.PENDING)
                this.createdAt = System.currentTimeMillis()
            }
        } else {
            try {
                createFileMessage(channel, params)
            } catch (e: SendbirdException) {
                // createFileMessage threw, so there is no message: the handler gets (null, e)
                // immediately and the caller gets null.
                finishFileResend(null, null, e, handler)
                return null
            }
        }
        enqueuePendingMessage(fileMessage)
        // Without a session, nothing is queued or uploaded. A FAILED copy with code 800101 goes
        // through finishFileResend, and the PENDING copy is returned.
        if (context.session == null) {
            val failedMessage = FileMessage(context, fileMessage.toJson()).apply {
                this.setSendingStatus(SendingStatus.FAILED)
                this.errorCode = 800101
            }
            finishFileResend(fileMessage, failedMessage, SendbirdException("Connection must be made before you send message.", 800101), handler)
            return fileMessage
        }
        val fileUrl = params.fileUrl
        val queues = pendingQueues
        // getOrPut on a ConcurrentMap inserts with putIfAbsent, so callers racing on a new channel
        // end up with the same queue.
        val queue = queues.getOrPut(channel, ::ConcurrentLinkedQueue)
        // A remote fileUrl needs no upload, so its entry is queued and the queue is driven at
        // once; it still waits behind any earlier entry that is still uploading.
        if (fileUrl != null) {
            val data = SendFileMessageData(
                fileUrl, fileMessage, params.data, params.customType, params.mentionType, params.mentionedUserIds,
                params.pushNotificationDeliveryOption, params.metaArrays, params.replyToChannel, handler
            )
            synchronized(queue) {
                queue.add(data)
            }
            sendNextFileMessage(channel)
        } else {
            val file = params.file
            if (file != null) {
                val mimeType = params.mimeType
                val data = SendFileMessageData(
                    fileMessage, params.data, params.customType, params.mentionType, params.mentionedUserIds,
                    params.pushNotificationDeliveryOption, params.metaArrays, params.replyToChannel, handler
                )
                synchronized(queue) {
                    queue.add(data)
                }
                // Progress is reported only when the handler implements one of the two progress
                // interfaces; the Long byte counts are narrowed to Int for them.
                val progressHandler: ProgressHandler? = if (handler is FileUploadProgressHandler || handler is RequestProgressHandler) {
                    ProgressHandler { requestId, bytesSent, totalBytesSent, totalBytesToSend ->
                        this.notifyFileUploadProgress(requestId, bytesSent.toInt(), totalBytesSent.toInt(), totalBytesToSend.toInt(), handler)
                    }
                } else {
                    null
                }
                // The upload's result arrives in FileUploadCallback, which records the server's
                // file data on this entry or removes it, and then drives the queue. If params has
                // neither fileUrl nor file, nothing is queued and the pending copy is just
                // returned.
                uploadFile(fileMessage.commandType, file, mimeType, params.thumbnailSizes, channel.url, progressHandler, FileUploadCallback(fileMessage, this, handler, queue, data, channel))
            }
        }
        return fileMessage
    }

    /**
     * Builds the file send command from the pending message and its queue entry and puts it on the
     * channel manager's request queue. The entry's file size is used unless it is unset, in which
     * case the message's own size is used.
     */
    private fun enqueueFileRequest(
        channel: BaseChannel,
        data: SendFileMessageData,
        onFinished: (FileMessage?, SendbirdException?, Boolean) -> Unit
    ) {
        val fileMessage = data.tempFileMessage
        val createParams = fileMessage.createParams
        // The HTTP fallback is attached unless stored create params explicitly turn
        // resolveMentions off; a message without stored params always gets it.
        val fallback = if (createParams != null && !createParams.resolveMentions) {
            null
        } else {
            FallbackApiHandler { createFileSendTask(this, channel, fileMessage, data) }
        }
        val command = SendFileMessageCommand(
            fileMessage.commandType, fileMessage.updatedAt, channel.url, data.fileUrl, fileMessage.fileName,
            fileMessage.fileType, if (data.isFileSizeUnset()) fileMessage.fileSize else data.fileSize, data.data,
            data.customType, data.thumbnails, data.isRequireAuth(), data.mentionType, data.mentionedUserIds,
            data.pushNotificationDeliveryOption, data.metaArrays, fileMessage.appleCriticalAlertOptions,
            data.isReplyToChannel, fallback
        )
        val channelManager = context.channelManager
        channelManager.requestQueue.sendCommand(true, command, FileMessageSendListener(command, channelManager, channel, onFinished, this, fileMessage))
    }

    /**
     * Fallback task body; sender is always this, so this simply runs sendFileRequest.
     */
    private fun createFileSendTask(
        sender: MessageSender,
        channel: BaseChannel,
        tempFileMessage: FileMessage,
        data: SendFileMessageData,
    ): FileMessageCommandResult {
        return sender.sendFileRequest(channel, tempFileMessage, data)
    }

    /**
     * Blocking HTTP version of the file send, used as the command's fallback. It waits on get(),
     * uses "" when the entry has no fileUrl, and returns the response body as a JSON string with
     * true.
     */
    private fun sendFileRequest(
        channel: BaseChannel,
        tempFileMessage: FileMessage,
        data: SendFileMessageData,
    ): FileMessageCommandResult {
        val response: Response<JsonObject> = try {
            val requestQueue = context.requestQueue
            val isOpenChannel = channel.isOpenChannel()
            val requestId = tempFileMessage.commandType
            val updatedAt = tempFileMessage.updatedAt
            val channelUrl = channel.url
            val fileUrl = data.fileUrl
            val url = fileUrl ?: ""
            val fileName = tempFileMessage.fileName
            val fileSize = if (data.isFileSizeUnset()) tempFileMessage.fileSize else data.fileSize
            val fileType = tempFileMessage.fileType
            val customType = data.customType
            val messageData = data.data
            val thumbnails = data.thumbnails
            val requireAuth = data.isRequireAuth()
            val mentionType = data.mentionType
            val mentionedUserIds = data.mentionedUserIds
            val pushOption = data.pushNotificationDeliveryOption
            val metaArrays = data.metaArrays
            val criticalAlertOptions = tempFileMessage.appleCriticalAlertOptions
            val replyToChannel = data.isReplyToChannel
            val currentUser = context.session
            requestQueue.sendRequest(
                FileMessageRequest(
                    isOpenChannel, requestId, updatedAt, channelUrl, url, fileName, fileSize, fileType, customType,
                    messageData, thumbnails, requireAuth, mentionType, mentionedUserIds, pushOption, metaArrays,
                    criticalAlertOptions, replyToChannel, currentUser
                ), tempFileMessage.commandType
            ).get()
        } catch (e: Exception) {
            // Anything thrown while building or waiting on the request is rethrown wrapped in a
            // SendbirdException; a server failure below is thrown as its own exception, unwrapped.
            throw SendbirdException(e)
        }
        return when (response) {
            is Response.Success -> {
                FileMessageCommandResult(response.value.toString(), true)
            }
            is Response.Failure -> {
                throw response.exception
            }
        }
    }

    /**
     * Sends at most one queued file per channel at a time, and only from the head. Example: queue
     * [A still uploading, B by url]: B's call finds A at the head not ready and stops; A's upload
     * callback then sends A, and A's send result sends B.
     */
    private fun sendNextFileMessage(channel: BaseChannel) {
        // put returns the previous flag, so exactly one caller sees false and goes on. The flag
        // stays true until the send finishes or the head turns out not to be ready.
        if (sendingStates.put(channel, true) == true) {
            Logger.dev("sendFileMessageWithOrder: return early because it's already sending")
            return
        }
        val queues = pendingQueues
        val queue = queues.getOrPut(channel, ::ConcurrentLinkedQueue)
        val data = synchronized(queue) {
            val peeked = queue.peek()
            Logger.dev("sendFileMessageWithOrder: peeked: $peeked, ${peeked?.run { "reqId=${tempFileMessage.commandType}, Ready=${hasServerSideData()}" }}")
            // An empty queue or an un-uploaded head resets the flag so the next upload or send
            // completion can try again. The return inside synchronized leaves sendNextFileMessage
            // itself.
            if (peeked == null || !peeked.hasServerSideData()) {
                sendingStates[channel] = false
                return
            }
            queue.remove(peeked)
            peeked
        }
        // The entry has left the queue before the command is sent, and FileMessageOrderCallback
        // clears the flag and drives the next one.
        enqueueFileRequest(channel, data, FileMessageOrderCallback(data, this, channel))
    }

    private fun sendUserMessage(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        resendingMessage: UserMessage?,
        handler: MessageCallback?
    ): UserMessage {
        // As with files, a resend clones the failed message into a new PENDING copy with a fresh
        // createdAt, leaving the argument untouched.
        val pendingMessage = if (resendingMessage != null) {
            (BaseMessage.clone(resendingMessage) as UserMessage).apply {
                this.setSendingStatus(SendingStatus.PENDING)
                this.createdAt = System.currentTimeMillis()
            }
        } else {
            createUserMessage(channel, params)
        }

        enqueuePendingMessage(pendingMessage)

        // Without a session, the FAILED clone with code 800101 is reported through
        // finishUserResend, and the PENDING copy is still returned. If the clone is not a
        // UserMessage, the handler gets null and the error.
        if (context.session == null) {
            val failedMessage = BaseMessage.clone(pendingMessage) as? UserMessage
            failedMessage?.apply {
                this.setSendingStatus(SendingStatus.FAILED)
                this.errorCode = 800101
            }
            finishUserResend(pendingMessage, failedMessage, SendbirdException("Connection must be made before you send message.", 800101), handler)
            return pendingMessage
        }

        // Unlike files, a user message gets the HTTP fallback only when params.resolveMentions is
        // true.
        val fallback = if (params.resolveMentions) {
            FallbackApiHandler { createUserSendTask(this, channel, pendingMessage, params) }
        } else {
            null
        }

        val command = SendUserMessageCommand(
            pendingMessage.commandType, params.parentMessageId, channel.url, params.message, params.data, params.customType,
            params.mentionType, params.mentionedMessageTemplate, params.mentionedUserIds,
            params.pushNotificationDeliveryOption, params.metaArrays, params.translationTargetLanguages, false,
            params.appleCriticalAlertOptions, params.pollId, params.replyToChannel, fallback
        )
        val channelManager = context.channelManager
        channelManager.requestQueue.sendCommand(true, command, OrderedMessageSendListener(command, channelManager, channel, this, handler, pendingMessage))
        return pendingMessage
    }

    /**
     * Fallback task body for user messages; sender is always this.
     */
    private fun createUserSendTask(
        sender: MessageSender,
        channel: BaseChannel,
        pendingMessage: UserMessage,
        params: UserMessageCreateParams,
    ): UserMessageCommand {
        return sender.sendUserRequest(channel, pendingMessage, params)
    }

    /**
     * Blocking HTTP send of a user message with the pending copy's commandType as request id.
     * Wrapping and rethrowing follow sendFileRequest.
     */
    private fun sendUserRequest(channel: BaseChannel, pendingMessage: UserMessage, params: UserMessageCreateParams): UserMessageCommand {
        val response: Response<JsonObject> = try {
            val requestQueue = context.requestQueue
            val isOpenChannel = channel.isOpenChannel()
            val channelUrl = channel.url
            val requestId = pendingMessage.commandType
            val currentUser = context.session
            requestQueue.sendRequest(UserMessageRequest(isOpenChannel, channelUrl, requestId, params, currentUser)).get()
        } catch (e: Exception) {
            throw SendbirdException(e)
        }
        return when (response) {
            is Response.Success -> {
                UserMessageCommand(response.value.toString(), true)
            }
            is Response.Failure -> {
                throw response.exception
            }
        }
    }

    /**
     * Checks run in order and each failure reaches the callback synchronously, before any request.
     * Refused when isMessageCacheEnabled is false (800200), when eventListener is null, or when
     * the file is larger than uploadSizeLimit (800260). Example: a limit of 10_000_000 rejects a
     * 10_000_001-byte file, while an equal size passes.
     */
    private fun uploadFile(
        requestId: String,
        file: File,
        mimeType: String?,
        thumbnailSizes: List<ThumbnailSize?>?,
        channelUrl: String,
        progressHandler: ProgressHandler?,
        callback: (ServerSideData?, SendbirdException?) -> Unit
    ) {
        if (!context.isMessageCacheEnabled) {
            callback.invoke(null, SendbirdException("Internet is not available when checked before uploading a file.", 800200))
            return
        }
        val appInfo = context.eventListener
        if (appInfo == null) {
            val exception = InvalidStateException("appInfo is not set when checked before trying to upload a file message.")
            Logger.warn(exception.message)
            callback.invoke(null, exception)
            return
        }
        if (appInfo.uploadSizeLimit < file.length()) {
            callback.invoke(null, SendbirdException("Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.", 800260))
            return
        }
        // Null thumbnail sizes are dropped. The response is handled asynchronously by
        // onFileUploaded.
        val request = FileUploadRequest(requestId, file, mimeType, thumbnailSizes?.filterNotNull(), channelUrl, progressHandler)
        context.requestQueue.sendRequestAsync(request) { response -> onFileUploaded(requestId, callback, response) }
    }

    /**
     * Turns the upload response into ServerSideData. A missing url gives "", a missing file_size
     * gives -1, and a missing require_auth gives false. thumbnails is the array's JSON text, or
     * the string "null" when the key is absent.
     */
    private fun onFileUploaded(requestId: String, callback: (ServerSideData?, SendbirdException?) -> Unit, fileResponse: Response<JsonObject>) {
        when (fileResponse) {
            is Response.Success -> {
                Logger.dev("uploadFile: upload file succeeded [\$$requestId]")
                val json = fileResponse.value as JsonObject?
                val url = json?.getAsOrNull<String>("url") { asString } ?: ""
                val fileSize = json?.getAsOrNull<Int>("file_size") { asInt } ?: -1
                val thumbnails = json!!.getAsOrNull<JsonArray>("thumbnails") { asJsonArray }.toString()
                val requireAuth = json.getAsOrNull<Boolean>("require_auth") { asBoolean } ?: false
                callback.invoke(ServerSideData(url, thumbnails, requireAuth, fileSize), null)
            }
            is Response.Failure -> {
                Logger.dev("uploadFile: upload file failed [\$$requestId]")
                val exception = fileResponse.exception
                callback.invoke(null, exception)
            }
        }
    }

    /**
     * Rebuilds create params from a sent or failed file message. An existing fileUrl wins over
     * overwritingFile, so the file is only used when the message was never uploaded. Empty
     * thumbnail, mention and meta-array lists become null, and critical alert options are copied
     * only when set.
     */
    fun toFileParams(fileMessage: FileMessage, overwritingFile: File?): FileMessageCreateParams {
        val params = FileMessageCreateParams(fileMessage.message).apply {
            this.data = fileMessage.data
            this.customType = fileMessage.customType
            this.mentionType = fileMessage.mentionType
            this.parentMessageId = fileMessage.parentMessageId
            if (fileMessage.fileUrl.isNotEmpty()) {
                this.fileUrl = fileMessage.fileUrl
            } else if (overwritingFile != null) {
                this.file = overwritingFile
            }
            this.thumbnailSizes = fileMessage.thumbnails.map { thumbnail -> ThumbnailSize(thumbnail.maxWidth, thumbnail.maxHeight) }.ifEmpty { null }
            this.mentionedUserIds = fileMessage.resolveMentionedUserIds().ifEmpty { null }
            this.metaArrays = fileMessage.sortedMetaArrays.toList().ifEmpty { null }
            fileMessage.appleCriticalAlertOptions?.let {
                this.appleCriticalAlertOptions = it
            }
            this.replyToChannel = fileMessage.isReplyToChannel()
        }
        return params
    }

    /**
     * Requires a fileUrl or a file, and fills missing file fields on params itself before building
     * the message. For a url, null name and mime type become "" and a null size becomes 0. For a
     * file, a null or empty name or mime type and a null or 0 size come from the file; for
     * example, size 0 with a 2048-byte file becomes 2048.
     */
    fun createFileMessage(channel: BaseChannel, params: FileMessageCreateParams): FileMessage {
        val fileUrl = params.fileUrl
        val file = params.file
        if (fileUrl == null && file == null) {
            val exception = InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
            Logger.warn(exception.message)
            throw exception
        }
        if (fileUrl != null) {
            params.fileName = params.fileName ?: ""
            params.mimeType = params.mimeType ?: ""
            params.fileSize = params.fileSize ?: 0
        } else if (file != null) {
            params.fileName = params.fileName?.takeIf { it.isNotEmpty() } ?: file.name
            params.mimeType = params.mimeType?.takeIf { it.isNotEmpty() } ?: ClientUtils.mimeTypeOf(file)
            params.fileSize = params.fileSize?.takeIf { it != 0 } ?: ClientUtils.fileSize(file)
        }
        return FileMessage(context, channel, params)
    }

    fun createUserMessage(channel: BaseChannel, params: UserMessageCreateParams): UserMessage {
        return UserMessage(context, channel, params)
    }

    /**
     * Rebuilds create params from a user message. The translation targets are the language keys of
     * its translations map, and empty lists become null as in toFileParams.
     */
    fun toUserParams(userMessage: UserMessage): UserMessageCreateParams {
        val params = UserMessageCreateParams(userMessage.message).apply {
            this.data = userMessage.data
            this.customType = userMessage.customType
            this.mentionType = userMessage.mentionType
            this.parentMessageId = userMessage.parentMessageId
            userMessage.appleCriticalAlertOptions?.let { options ->
                this.appleCriticalAlertOptions = options
            }
            this.translationTargetLanguages = userMessage.translations.keys.toList().ifEmpty { null }
            this.mentionedUserIds = userMessage.resolveMentionedUserIds().ifEmpty { null }
            this.metaArrays = userMessage.sortedMetaArrays.toList().ifEmpty { null }
            this.replyToChannel = userMessage.isReplyToChannel()
        }
        return params
    }

    /**
     * Public entry for a new file message: no message is being resent.
     */
    override fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        handler: MessageResultCallback?
    ): FileMessage? {
        return sendFileMessage(channel, params, null, handler)
    }

    /**
     * Only a timestamp (Right) is checked: -1 is rejected and 0 is accepted, while a token (Left)
     * is sent as is. The error reaches only a non-null handler.
     */
    override fun getMessageChangeLogs(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        params: MessageChangeLogsParams,
        handler: MessageChangeLogCallback?
    ) {
        if (tokenOrTimestamp is Either.Right && tokenOrTimestamp.value < 0) {
            if (handler != null) {
                val exception = InvalidArgumentException("ts should not be a negative value.")
                Logger.warn(exception.message)
                handler.onMessagesChanged(null, null, false, null, exception)
            }
            return
        }
        val request = MessageChangelogRequest(channel.isOpenChannel(), channel.url, tokenOrTimestamp, params.messagePayloadFilter, params.replyType)
        context.requestQueue.sendRequestAsync(request) { response -> handleSyncResponse(this, channel, handler, response) }
    }

    /**
     * An invalid resend returns the original message and reports validateResend's reason. A valid
     * one returns the new PENDING copy from sendUserMessage.
     */
    override fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: MessageCallback?): UserMessage? {
        val (isValid, errorMessage) = validateResend(channel, userMessage)
        if (!isValid) {
            handler?.onMessageResult(null, InvalidArgumentException(errorMessage ?: "Failed to resend the userMessage[${userMessage.toSummaryString()}]"))
            return userMessage
        }
        return resendUserMessage2(channel, userMessage, handler)
    }

    /**
     * Same validation as for user messages; file, when given, may replace the one to upload, as
     * decided in resendFileMessageInternal.
     */
    override fun resendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        file: File?,
        handler: MessageResultCallback?
    ): FileMessage? {
        val (isValid, errorMessage) = validateResend(channel, fileMessage)
        if (!isValid) {
            handler?.onMessageCompleted(null, InvalidArgumentException(errorMessage ?: "Failed to resend the fileMessage[${fileMessage.toSummaryString()}]"))
            return fileMessage
        }
        return resendFileMessageInternal(channel, fileMessage, file, handler)
    }

    /**
     * Sends a MessageByIdRequest for this channel and id; success is reported as
     * onCompleted(null).
     */
    override fun deleteMessage(channel: BaseChannel, messageId: Long, handler: CompletionHandler?) {
        val request = MessageByIdRequest(channel.isOpenChannel(), channel.url, messageId)
        context.requestQueue.sendRequestAsync(request) { response -> handleCompletionResponse(handler, response) }
    }

    /**
     * Reaction requests carry the current session, which may be null here, and the message's
     * server id.
     */
    override fun addReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: ReactionEventCallback?) {
        val request = ReactionAddRequest(channel.isOpenChannel(), channel.url, message.messageId, key, context.session)
        context.requestQueue.sendRequestAsync(request) { response -> onMessageKeyResponse(handler, response) }
    }

    /**
     * Used by the auto-resend path, so only the server-id check is applied. validateResend, which
     * rejects auto-resend-registered messages, is skipped.
     */
    override fun autoResendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: MessageCallback?) {
        if (userMessage.messageId > 0) {
            Logger.dev("Invalid arguments. Cannot resend a succeeded message.")
            handler?.onMessageResult(null, InvalidArgumentException("Cannot resend a succeeded user message."))
        } else {
            resendUserMessage2(channel, userMessage, handler)
        }
    }

    override fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: MessageCallback?): UserMessage? {
        return sendUserMessage(channel, params, null, handler)
    }

    /**
     * Only the server-id check applies here, and the stored file or fileUrl is resent with no
     * replacement file.
     */
    override fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: MessageResultCallback?) {
        if (fileMessage.messageId > 0) {
            val exception = InvalidArgumentException("Cannot resend a succeeded file message.")
            Logger.warn(exception.message)
            handler?.onMessageCompleted(null, exception)
        } else {
            resendFileMessageInternal(channel, fileMessage, null, handler)
        }
    }

    /**
     * The sync lifecycle calls are handed to the auto-resender: start loads pending messages, stop
     * reports a disconnect.
     */
    override fun startSync() {
        messageAutoResender.loadPendingMessages()
    }

    override fun stopSync() {
        messageAutoResender.onDisconnected()
    }

    /**
     * Synchronous version of getMessageChangeLogs. It blocks on get(), throws on a negative
     * timestamp or a failed response, and updates the cache the same way. It moves the channel's
     * sync point only when asked and when the result's changeLogTs is above 0.
     */
    override fun getChangelogs(
        channel: BaseChannel, tokenOrTimestamp: Either<String, Long>, messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType, updateLastSyncedTs: Boolean
    ): UpdatedMessagesResult {
        if (tokenOrTimestamp is Either.Right && tokenOrTimestamp.value < 0) {
            val exception = InvalidArgumentException("ts should not be a negative value.")
            Logger.warn(exception.message)
            throw exception
        }
        val request = MessageChangelogRequest(channel.isOpenChannel(), channel.url, tokenOrTimestamp, messagePayloadFilter, replyType)
        val response = context.requestQueue.sendRequest(request).get()
        return when (response) {
            is Response.Success -> {
                val changeLogs = UpdatedMessagesResult(context, channel, response.value)
                if (channel.isPersistentGroup()) {
                    context.channelCacheManager.upsertMessages(changeLogs.updatedMessages, true)
                    context.channelCacheManager.deleteMessagesByIds(changeLogs.deletedMessageIds)
                }
                if (updateLastSyncedTs && changeLogs.changeLogTs > 0L) {
                    channel.syncChangeLog(changeLogs.changeLogTs)
                }
                changeLogs
            }
            is Response.Failure -> {
                throw response.exception
            }
        }
    }

    /**
     * Clearing the cache here only clears the auto-resender's state.
     */
    override fun clearCache() {
        messageAutoResender.clearAll()
    }

    /**
     * Needs a session; without one, a non-null handler gets an InvalidStateException and nothing
     * is sent. The answer to the update command goes to UpdateMessageResponseHandler.
     */
    override fun updateUserMessage(channel: BaseChannel, messageId: Long, params: UserMessageUpdateParams, handler: MessageCallback?) {
        if (context.session == null) {
            if (handler != null) {
                val exception = InvalidStateException("currentUser is not set when trying to update a user message.")
                Logger.warn(exception.message)
                handler.onMessageResult(null, exception)
            }
            return
        }
        val command = SendUpdateUserMessageCommand(channel.url, messageId, params, null, false, null)
        val channelManager = context.channelManager
        channelManager.requestQueue.sendCommand(true, command, UpdateMessageResponseHandler(command, channelManager, channel, handler))
    }

    /**
     * Reaction removal; its result goes through onMessageMetaResponse.
     */
    override fun deleteReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: ReactionEventCallback?) {
        val request = ReactionRemoveRequest(channel.isOpenChannel(), channel.url, message.messageId, key, context.session)
        context.requestQueue.sendRequestAsync(request) { response -> onMessageMetaResponse(handler, response) }
    }

    /**
     * Blocking list fetch that does not write the cache (upsert false) and throws the failure's
     * exception.
     */
    override fun fetchMessageList(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams): MutableList<BaseMessage> {
        val request = MessageListRequest(
            channel.isOpenChannel(), channel.url, 0L, idOrTimestamp, params, params.replyType, params.showSubchannelMessagesOnly
        )
        val response = context.requestQueue.sendRequest(request).get()
        return when (response) {
            is Response.Success -> {
                parseMessages(channel, response.value, false)
            }
            is Response.Failure -> {
                throw response.exception
            }
        }
    }

    /**
     * Despite its name, this only tells the auto-resender it is connected.
     */
    override fun cancelPendingRequests() {
        Logger.dev("startAutoResender() called")
        messageAutoResender.onConnected()
    }

    /**
     * Asynchronous form of fetchMessageList; its results are cached for persistent group channels
     * through handleMessageListResponse.
     */
    override fun getMessages(
        channel: BaseChannel,
        idOrTimestamp: Either<Long, Long>,
        params: MessageListParams,
        handler: MessageListCallback?
    ) {
        val isOpenChannel = channel.isOpenChannel()
        val channelUrl = channel.url
        val replyType = params.replyType
        val showSubchannelMessagesOnly = params.showSubchannelMessagesOnly
        val request = MessageListRequest(isOpenChannel, channelUrl, 0L, idOrTimestamp, params, replyType, showSubchannelMessagesOnly)
        context.requestQueue.sendRequestAsync(request) { response -> handleMessageListResponse(this, channel, handler, response) }
    }

    /** A failed copy of [message] with the error's code: CANCELED for 800240 (a cancelled upload), else FAILED. */
    private fun failedCopy(message: FileMessage, e: SendbirdException): FileMessage =
        FileMessage(context, message.toJson()).apply {
            setSendingStatus(if (e.code == 800240) SendingStatus.CANCELED else SendingStatus.FAILED)
            errorCode = e.code
        }

    /**
     * The answer to a user message's send command. The server's copy goes through the channel
     * manager (the channel's last message; the handlers hear onMessageSent), replaces the pending
     * copy in the cache and reaches [handler]; a failure becomes a FAILED copy that
     * finishUserResend reports.
     */
    private inner class OrderedMessageSendListener(
        private val command: SendUserMessageCommand,
        private val channelManager: ChannelEventHandler,
        private val channel: BaseChannel,
        private val sender: MessageSender,
        private val handler: MessageCallback?,
        private val pendingMessage: UserMessage
    ) : ResultCallback<BaseError> {
        override fun onResult(result: Response<BaseError>) {
            // A failed response and a success whose value is not a ReceivedMessageCommand both end
            // up as a thrown exception, so both take the failure path below.
            val sent = try {
                when (result) {
                    is Response.Failure -> throw result.exception
                    is Response.Success -> (result.value as? ReceivedMessageCommand)
                        ?.let { channelManager.handleNewMessageSent<UserMessage>(it, channel) }
                        ?: throw MalformedDataException("Failed to parse the sent message: ${result.value}")
                }
            } catch (e: SendbirdException) {
                // If the clone is not a UserMessage, failed is null and finishResend calls the
                // handler at once with (null, e).
                val failed = (BaseMessage.clone(pendingMessage) as? UserMessage)?.apply {
                    setSendingStatus(SendingStatus.FAILED)
                    errorCode = e.code
                }
                sender.finishUserResend(pendingMessage, failed, e, handler)
                return
            }
            // The sent copy is marked SUCCEEDED after the channel manager has handled it, and the
            // handler hears of it only after the executor has cached it.
            sent.setSendingStatus(SendingStatus.SUCCEEDED)
            sender.runHandlerAsync(sent) { handler?.onMessageResult(sent, null) }
        }
    }

    /**
     * The answer to a file message's send command: the server's copy (SUCCEEDED) or a failed copy
     * of [fileMessage] goes to [onFinished], with whether the HTTP fallback answered.
     */
    private inner class FileMessageSendListener(
        private val command: SendFileMessageCommand,
        private val channelManager: ChannelEventHandler,
        private val channel: BaseChannel,
        private val onFinished: (FileMessage?, SendbirdException?, Boolean) -> Unit,
        private val sender: MessageSender,
        private val fileMessage: FileMessage
    ) : ResultCallback<BaseError> {
        override fun onResult(result: Response<BaseError>) {
            // Taken before the try so that a failure after a successful response can still report
            // whether the fallback API answered; a Failure response reports false.
            val received = (result as? Response.Success)?.value as? ReceivedMessageCommand
            try {
                if (result is Response.Failure) throw result.exception
                val sent = received?.let { channelManager.handleNewMessageSent<FileMessage>(it, channel) }
                    ?: throw MalformedDataException("Failed to parse the sent message: $result")
                sent.setSendingStatus(SendingStatus.SUCCEEDED)
                onFinished(sent, null, received.fromFallbackApi)
            } catch (e: SendbirdException) {
                onFinished(sender.failedCopy(fileMessage, e), e, received?.fromFallbackApi ?: false)
            }
        }
    }

    /**
     * The end of a file's upload. On success the server's file data is kept on the queued entry,
     * which then waits its turn; on failure the entry leaves the queue and a failed copy is
     * reported. Either way the channel's queue moves on.
     */
    private inner class FileUploadCallback(
        private val message: FileMessage,
        private val sender: MessageSender,
        private val handler: MessageResultCallback?,
        private val queue: ConcurrentLinkedQueue<SendFileMessageData?>,
        private val data: SendFileMessageData,
        private val channel: BaseChannel
    ) : (ServerSideData?, SendbirdException?) -> Unit {
        override fun invoke(result: ServerSideData?, error: SendbirdException?) {
            if (error == null && result != null) {
                // The entry stays in the queue and becomes sendable; sendNextFileMessage below
                // sends it only once it reaches the head.
                data.setServerSideData(result)
            } else {
                val e = error ?: MalformedDataException("Failed to parse serverside data from file upload response")
                // A failed upload must leave the queue, or it would stay at the head and block
                // every later file in this channel.
                synchronized(queue) { queue.remove(data) }
                sender.finishFileResend(message, sender.failedCopy(message, e), e, handler)
            }
            // Called on both outcomes: on success it may send this entry, and on failure it lets
            // the next ready entry go.
            sender.sendNextFileMessage(channel)
        }
    }

    /**
     * The end of a queued file's send: the sent message reaches the entry's handler (after the
     * cache), a failure is reported as failed, and the channel's next file goes.
     */
    private inner class FileMessageOrderCallback(
        private val data: SendFileMessageData,
        private val sender: MessageSender,
        private val channel: BaseChannel
    ) : (FileMessage?, SendbirdException?, Boolean) -> Unit {
        override fun invoke(message: FileMessage?, e: SendbirdException?, fromFallbackApi: Boolean) {
            if (e == null && message != null) {
                // message is the SUCCEEDED server copy, cached before the entry's handler runs.
                sender.runHandlerAsync(message) { data.handler?.onMessageCompleted(message, null) }
            } else {
                // On failure, message is the failed copy built by FileMessageSendListener,
                // reported against the entry's pending message.
                sender.finishFileResend(data.tempFileMessage, message, e, data.handler)
            }
            // The flag must be false before sendNextFileMessage runs, or its put would see true
            // and stop the queue for good.
            sender.sendingStates[channel] = false
            sender.sendNextFileMessage(channel)
        }
    }
}
