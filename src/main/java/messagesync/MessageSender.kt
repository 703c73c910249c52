/*
 * Sends file and user message commands through the context's request queue and turns each reply
 * into a callback carrying either the stored message marked SUCCEEDED or a FAILED copy of the
 * original with the error code. File messages go out one at a time per channel. FileUploadCallback
 * records an upload's server data on its PendingFileMessage, or drops the entry if the upload
 * failed, and then calls sendNextFileMessage. That method picks the channel's first queued entry
 * only once its upload is done and hands it to sendFileMessageWithOrder, whose completion removes
 * the entry, clears the channel's sending flag and calls sendNextFileMessage again, so the queue
 * drains in order. acquiredChannel and sendingStates, both guarded by the sendingStates lock, stop
 * two scans or two sends for one channel from overlapping.
 */
package messagesync

import android.text.TextUtils
import channel.BaseChannel
import app.command.BaseMessageCommand
import command.ReceivedCommand
import com.sendbird.android.exception.SendbirdException as ChatException
import exception.MalformedDataException
import app.listener.MessageResultCallback
import app.listener.MessageCallback
import java.util.concurrent.ConcurrentLinkedQueue
import chat.logger.Logger
import app.broadcast.ChannelEventHandler
import manager.PendingFileMessage
import app.broadcast.ServerSideData
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.SendingStatus
import chat.message.UserMessage
import app.common.util.Response

/**
 * Uses the GroupChannelContext for the request queue, the network check and rebuilding messages
 * from JSON. Uses the ChannelManager for the per-channel file queues and for the event handler
 * used when draining them.
 */
internal class MessageSender(private val context: GroupChannelContext, private val channelManager: ChannelManager) {

    /**
     * Sends one file message command and reports through callback as (message, error,
     * fromFallbackApi). On success the error is null; on failure the callback gets both a FAILED
     * copy and the error. The message argument is read only for its JSON, to build that copy.
     */
    fun sendMessage(
        command: BaseMessageCommand,
        channelEventHandler: ChannelEventHandler,
        channel: BaseChannel,
        callback: (FileMessage?, ChatException?, Boolean) -> Unit,
        message: FileMessage
    ) {
        context.requestQueue.send(command) { result ->
            when (result) {
                is Response.Success -> {
                    val receivedCommand = result.value
                    // Only a ReceivedCommand can be turned into a sent message; any other success
                    // value takes the malformed-data path in the else branch.
                    if (receivedCommand is ReceivedCommand) {
                        // handleNewMessageSent builds the message from the server reply; a
                        // ChatException thrown there becomes a Failure instead of escaping the
                        // queue callback.
                        val responseOrError: Response<FileMessage> = try {
                            Response.Success(channelEventHandler.handleNewMessageSent<FileMessage>(receivedCommand, channel))
                        } catch (e: ChatException) {
                            Response.Failure(e)
                        }

                        val fromFallbackApi = receivedCommand.fromFallbackApi
                        Logger.dev("send command result: $responseOrError, fromFallbackApi: $fromFallbackApi")
                        when (responseOrError) {
                            is Response.Success -> {
                                responseOrError.value.setSendingStatus(SendingStatus.SUCCEEDED)
                                callback(responseOrError.value, null, fromFallbackApi)
                            }

                            is Response.Failure -> {
                                // The failed message is a new FileMessage rebuilt from the
                                // original's JSON, so the object the caller passed in is not
                                // marked FAILED.
                                val errorMessage = FileMessage(context, message.toJson()).apply {
                                    setSendingStatus(SendingStatus.FAILED)
                                }
                                // Example: if the reply came through the fallback API and the
                                // device is offline, the callback gets code 800200 with a fixed
                                // text. If fromFallbackApi is false, or the network is up, the
                                // handler's own exception and code are kept.
                                val error = if (fromFallbackApi && !context.isNetworkConnected()) {
                                    ChatException("Internet is not available when trying to send the file message.", 800200)
                                } else responseOrError.exception
                                // The copy's errorCode always matches the error passed next to it
                                // in the callback.
                                errorMessage.errorCode = error.code
                                callback(errorMessage, error, fromFallbackApi)
                            }
                        }
                    } else {
                        // The log records both the sent command's JSON and the received value, and
                        // the caller always sees fromFallbackApi false on this path.
                        val error = MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.serializeJson()}, received=${result.value}")
                        Logger.warn(error.message)
                        val responseOrError: Response<FileMessage> = Response.Failure(error)
                        Logger.dev("send command result: $responseOrError, fromFallbackApi: false")
                        when (responseOrError) {
                            is Response.Success -> {
                                responseOrError.value.setSendingStatus(SendingStatus.SUCCEEDED)
                                callback(responseOrError.value, null, false)
                            }

                            is Response.Failure -> {
                                // No network check applies here; the code comes straight from the
                                // MalformedDataException.
                                val errorMessage = FileMessage(context, message.toJson()).apply {
                                    setSendingStatus(SendingStatus.FAILED)
                                    errorCode = responseOrError.exception.code
                                }
                                callback(errorMessage, responseOrError.exception, false)
                            }
                        }
                    }
                }

                is Response.Failure -> {
                    // A transport failure: the fallback flag comes from the Failure itself, and
                    // the same offline check as above chooses between code 800200 and the original
                    // exception.
                    val responseOrError: Response<*> = result
                    val fromFallbackApi = result.fromFallbackApi
                    Logger.dev("send command result: $responseOrError, fromFallbackApi: $fromFallbackApi")
                    when (responseOrError) {
                        is Response.Success -> {
                            (responseOrError.value as FileMessage).setSendingStatus(SendingStatus.SUCCEEDED)
                            callback(responseOrError.value as FileMessage, null, fromFallbackApi)
                        }

                        is Response.Failure -> {
                            val errorMessage = FileMessage(context, message.toJson()).apply {
                                setSendingStatus(SendingStatus.FAILED)
                            }
                            val error = if (fromFallbackApi && !context.isNetworkConnected()) {
                                ChatException("Internet is not available when trying to send the file message.", 800200)
                            } else responseOrError.exception
                            errorMessage.errorCode = error.code
                            callback(errorMessage, error, fromFallbackApi)
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion handler for one file upload, called with server data or an error. On success it
     * stores the data on its PendingFileMessage so sendNextFileMessage can pick that entry. On
     * failure it reports a FAILED or CANCELED copy to callback and drops the entry from the queue.
     * Either way it then calls sendNextFileMessage for the channel, which lets entries waiting
     * behind this one move on.
     */
    internal class FileUploadCallback(
        private val message: FileMessage,
        private val sender: MessageSender,
        private val callback: MessageResultCallback?,
        private val queue: ConcurrentLinkedQueue<PendingFileMessage>,
        private val data: PendingFileMessage,
        private val channel: BaseChannel
    ) : (ServerSideData?, ChatException?) -> Unit {
        override fun invoke(p1: ServerSideData?, p2: ChatException?) {
            var result = p1
            var error = p2

            // Success needs both no error and non-null data; null data with no error is treated as
            // a parse failure below.
            if (error == null && result != null) {
                Logger.dev("sendFileMessage: upload file succeeded [\$${message.getCommandType()}]. serverSideData: $result")
                data.setServerSideData(result)
            } else {
                if (error == null) {
                    error = MalformedDataException("Failed to parse serverside data from file upload response")
                }

                Logger.dev("sendFileMessage: upload file failed [\$${message.getCommandType()}]. error: $error")

                // Code 800240 yields CANCELED; every other code, including the parse failure,
                // yields FAILED.
                val sendingStatus = if (error.code == 800240) {
                    SendingStatus.CANCELED
                } else {
                    SendingStatus.FAILED
                }

                val errorMessage =  FileMessage(sender.context, message.toJson()).apply {
                    setSendingStatus(sendingStatus)
                    errorCode = error.code
                }

                // Only code 800260 calls cancel() on the copy's params, and a null getParams()
                // skips it.
                if (error.code == 800260) {
                    errorMessage.getParams()?.cancel()
                }

                sender.notifyFileSendFailed(message, errorMessage, error, callback)

                // Removal takes the queue's lock, the same one sendNextFileMessage holds while
                // scanning, so a failed upload no longer sits at the head and blocks the entries
                // behind it.
                synchronized(queue) {
                    queue.remove(data)
                }
            }
            // Runs after success too, since the entry that just got its server data may now be
            // first in line and ready to send.
            sender.sendNextFileMessage(channel)
        }
    }

    /**
     * Delivers the error copy and error to callback through runHandlerAsync; a null callback makes
     * this a no-op.
     */
    private fun notifyFileSendFailed(fileMessage: FileMessage, errorMessage: FileMessage, error: ChatException?, callback: MessageResultCallback?) {
        runHandlerAsync(fileMessage) {
            callback?.onMessageCompleted(errorMessage, error)
        }
    }

    /**
     * True while some call of sendNextFileMessage is scanning this channel's queue; other calls
     * see it and return at once.
     */
    private val acquiredChannel = mutableMapOf<BaseChannel, Boolean>()
    /**
     * True from the moment an entry is chosen until releaseFileSend runs after its send completes.
     * This map's monitor also guards acquiredChannel, and entries are keyed by BaseChannel
     * equality.
     */
    private val sendingStates = mutableMapOf<BaseChannel, Boolean>()
    /**
     * Sends a PendingFileMessage whose upload is done, using its stored command and temp message.
     * On error the handler gets a FAILED copy of the temp message; on success it gets the stored
     * message. Both paths release the entry and call sendNextFileMessage, so each completion moves
     * the channel's queue forward.
     */
    internal fun sendFileMessageWithOrder(
        channelEventHandler: ChannelEventHandler,
        data: PendingFileMessage,
        channel: BaseChannel
    ) {
        sendMessage(data.getCommand(), channelEventHandler, channel, { fileMessage, e, fromFallbackApi ->
            Logger.dev("sendFileMessageWithOrder: onSent ${fileMessage?.getCommandType()}, $e")
            if (e != null) {
                // The failure copy is rebuilt from getTempFileMessage, and only e's code is
                // carried over; the copy sendMessage built is not reused.
                val baseFileMessage = data.getTempFileMessage()
                val errorMessage = FileMessage(context, baseFileMessage.toJson()).apply {
                    setSendingStatus(SendingStatus.FAILED)
                    errorCode = e.code
                }

                notifyFileSendFailed(baseFileMessage, errorMessage, e, data.getHandler())
                releaseFileSend(channel, data)
                sendNextFileMessage(channel)
            } else {
                // Fallback replies go through runHandlerAsync and direct replies call the handler
                // inline; with runHandlerAsync as written, both run on the current thread.
                if (fromFallbackApi) {
                    runHandlerAsync(fileMessage) {
                        data.getHandler()?.onMessageCompleted(fileMessage, null)
                    }
                } else {
                    data.getHandler()?.onMessageCompleted(fileMessage, null)
                }
                // Release must come first: while sendingStates is still true, sendNextFileMessage
                // would return without sending.
                releaseFileSend(channel, data)
                sendNextFileMessage(channel)
            }
        }, data.getTempFileMessage())
    }

    // Removes a finished entry from its channel queue and clears the channel's sending flag.
    private fun releaseFileSend(channel: BaseChannel, data: PendingFileMessage) {
        // If the map has no queue for the URL, only the sending flag is cleared.
        channelManager.requestQueue.fileMessageQueueMap[channel.getUrl()]?.let { queue ->
            synchronized(queue) { queue.remove(data) }
        }
        synchronized(sendingStates) { sendingStates[channel] = false }
    }

    // Starts sending the next queued file message of the channel unless one is already in progress.
    private fun sendNextFileMessage(channel: BaseChannel) {
        // Check and set happen under one lock, so of concurrent callers for a channel only the
        // first to see both flags false goes on to scan.
        synchronized(sendingStates) {
            val isAcquired = acquiredChannel[channel] == true
            val isSending = sendingStates[channel] == true

            if (isAcquired || isSending) {
                return
            } else {
                acquiredChannel[channel] = true
            }
        }

        var data: PendingFileMessage? = null

        val queue = channelManager.requestQueue.fileMessageQueueMap[channel.getUrl()]

        synchronized(queue!!) {
            // Takes the first entry in queue order whose channel URL matches, once its upload has
            // set the server data; while it uploads, later entries wait. Entries are not removed
            // here.
            for (value in queue) {
                if (TextUtils.equals(value.getChannelUrl(), channel.getUrl())) {
                    // Example: with [A uploading, B uploaded] for one URL, the scan stops at A and
                    // sends nothing. When A's upload finishes, FileUploadCallback calls this again
                    // and A is sent, and B follows after A completes.
                    if (value.hasServerSideData()) data = value
                    break
                }
            }

            if (data != null) {
                // From here until releaseFileSend, later calls for this channel return early at
                // the sendingStates check.
                synchronized(sendingStates) { sendingStates[channel] = true }
            }
        }

        if (data != null) {
            sendFileMessageWithOrder(channelManager.channelEventHandler, data!!, channel)
        }

        // Released after the send has started, or when no matching entry was ready.
        synchronized(sendingStates) { acquiredChannel[channel] = false }
    }

    /**
     * Runs block right away on the calling thread; message is not read.
     */
    private fun runHandlerAsync(message: BaseMessage?, block: () -> Unit) {
        block()
    }

    /**
     * Sends a user message command and reports through callback.onMessageResult either the stored
     * message marked SUCCEEDED or a FAILED clone of message with the error code. Unlike the file
     * path, it passes true as the third argument to send and never touches the file queues.
     */
    fun sendUserMessageWithOrder(
        command: BaseMessageCommand,
        channelEventHandler: ChannelEventHandler,
        channel: BaseChannel,
        callback: MessageCallback?,
        message: UserMessage
    ) {
        context.requestQueue.send(command, { result ->
            when (result) {
                is Response.Success -> {
                    val receivedCommand = result.value
                    if (receivedCommand is ReceivedCommand) {
                        // Same reply handling as sendMessage: a ChatException from
                        // handleNewMessageSent becomes a Failure.
                        val responseOrError: Response<UserMessage> = try {
                            Response.Success(channelEventHandler.handleNewMessageSent<UserMessage>(receivedCommand, channel))
                        } catch (e: ChatException) {
                            Response.Failure(e)
                        }

                        val fromFallbackApi = receivedCommand.fromFallbackApi
                        Logger.dev("send command result: $responseOrError, fromFallbackApi: $fromFallbackApi")
                        when (responseOrError) {
                            is Response.Success -> {
                                responseOrError.value.setSendingStatus(SendingStatus.SUCCEEDED)
                                // Fallback replies go through runHandlerAsync and direct replies
                                // reach the callback inline; both currently run on the same
                                // thread.
                                if (fromFallbackApi) {
                                    runHandlerAsync(responseOrError.value) {
                                        callback?.onMessageResult(responseOrError.value, null)
                                    }
                                } else {
                                    callback?.onMessageResult(responseOrError.value, null)
                                }
                            }

                            is Response.Failure -> {
                                // clone gives a copy; status and code are set only if it is a
                                // UserMessage, otherwise as? yields null and the callback gets a
                                // null message with the error.
                                val errorMessage =
                                    BaseMessage.clone(message)
                                        .apply {
                                            if (this is UserMessage) {
                                                setSendingStatus(SendingStatus.FAILED)
                                                errorCode = responseOrError.exception.code
                                            }
                                        } as? UserMessage

                                notifyUserSendFailed(message, errorMessage, responseOrError.exception, callback)
                            }
                        }
                    } else {
                        // A non-ReceivedCommand reply is logged and reported as a
                        // MalformedDataException, with the same cloning as the branch above.
                        val error =
                            MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.serializeJson()}, received=${result.value}")
                        Logger.warn(error.message)
                        val responseOrError: Response<UserMessage> = Response.Failure(error)
                        Logger.dev("send command result: $responseOrError, fromFallbackApi: false")
                        when (responseOrError) {
                            is Response.Success -> {
                                responseOrError.value.setSendingStatus(SendingStatus.SUCCEEDED)
                                callback?.onMessageResult(responseOrError.value, null)
                            }

                            is Response.Failure -> {
                                val errorMessage =
                                    BaseMessage.clone(message)
                                        .apply {
                                            if (this is UserMessage) {
                                                setSendingStatus(SendingStatus.FAILED)
                                                errorCode = responseOrError.exception.code
                                            }
                                        } as? UserMessage

                                notifyUserSendFailed(message, errorMessage, responseOrError.exception, callback)
                            }
                        }
                    }
                }

                is Response.Failure -> {
                    // Unlike sendMessage, a transport failure here keeps its own exception even
                    // when offline; fromFallbackApi is only logged.
                    val responseOrError: Response<*> = result
                    val fromFallbackApi = result.fromFallbackApi
                    Logger.dev("send command result: $responseOrError, fromFallbackApi: $fromFallbackApi")
                    when (responseOrError) {
                        is Response.Success -> {
                            (responseOrError.value as UserMessage).setSendingStatus(SendingStatus.SUCCEEDED)
                            if (fromFallbackApi) {
                                runHandlerAsync(responseOrError.value as UserMessage) {
                                    callback?.onMessageResult(responseOrError.value as UserMessage, null)
                                }
                            } else {
                                callback?.onMessageResult(responseOrError.value as UserMessage, null)
                            }
                        }

                        is Response.Failure -> {
                            val errorMessage =
                                BaseMessage.clone(message)
                                    .apply {
                                        if (this is UserMessage) {
                                            setSendingStatus(SendingStatus.FAILED)
                                            errorCode = responseOrError.exception.code
                                        }
                                    } as? UserMessage

                            notifyUserSendFailed(message, errorMessage, responseOrError.exception, callback)
                        }
                    }
                }
            }
        }, true)
    }

    /**
     * Passes the FAILED copy, possibly null, and the error to callback via runHandlerAsync; the
     * original message only goes to runHandlerAsync.
     */
    private fun notifyUserSendFailed(
        message: UserMessage,
        errorMessage: UserMessage?,
        error: ChatException?,
        callback: MessageCallback?
    ) {
        runHandlerAsync(message) {
            callback?.onMessageResult(errorMessage, error)
        }
    }
}
