package messagesync

import app.db2.ChannelManager
import channel.BaseChannel
import channel.ChannelType.GROUP
import channel.ChannelType.OPEN
import app.chat.ChatClient
import com.sendbird.android.exception.SendbirdException
import exception.InvalidArgumentException
import channel.request.ChannelMembersRequest
import chat.logger.LogTag.AUTO_RESENDER
import chat.logger.Logger
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.SendingStatus.PENDING
import chat.message.UserMessage
import openchannel.OpenChannelUrlRequest
import app.common.util.Response
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * Manages the automatic resending of pending messages.
 */
internal class AutoResendManager(private val channelCacheManager: ChannelManager) {
    /**
     * FIFO of messages awaiting resend. Only the head is resent; later entries wait until it is
     * removed.
     */
    private val pendingQueue: BlockingQueue<BaseMessage> = LinkedBlockingQueue()

    /**
     * With a single thread, resend tasks run one at a time, so two tasks never work on the same
     * head at once.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Holds every submitted future so onDisconnected and clearAll can cancel them. Entries pile up
     * until one of those clears the list.
     */
    private val scheduledTasks: MutableList<Future<*>> = ArrayList()
    /**
     * Checked both when a resend is scheduled and again when the task runs.
     */
    private val online = AtomicReference(false)

    private var resultListener: AutoResendCallback? = null

    /**
     * Registers a new message for auto-resending.
     *
     * @param message The message to be auto-resent.
     * @return `false` if the message is not pending, `true` otherwise.
     */
    fun registerMessage(message: BaseMessage): Boolean {
        // Check if the message is in the correct state to be registered
        if (message.sendingStatus != PENDING) {
            return false
        }

        // Check if an equivalent message is already in the queue
        if (pendingQueue.any { it.commandType == message.commandType }) {
            // Returns true without flagging, persisting or queuing when a queued message already
            // has the same commandType.
            return true
        }

        // Update the message properties to mark it as registered for auto-resend
        message.isAutoResendRegistered = true
        message.setSendingStatus(PENDING)
        // The message is stored with the registered flag before it joins the queue.
        channelCacheManager.upsertMessages(listOf(message))
        Logger.info(AUTO_RESENDER, "register new message")

        // Add the message to the pending queue
        pendingQueue.add(message)

        // Schedule a resend operation if the manager is online
        if (online.get()) {
            // While offline the message only waits in the queue; onConnected schedules the next
            // attempt.
            scheduleResend()
        }

        return true
    }

    /**
     * Each task handles only the head. It submits the next task after success, a non-resendable
     * failure or a deleted channel. After AutoResendableFailed the chain stops until something
     * calls this again, such as a new registration or onConnected.
     */
    fun scheduleResend() {
        Logger.info(AUTO_RESENDER, "resendHeadAndRepeat called [queue : ${pendingQueue.size}]")
        val future = executor.submit {
            val headMessage =
                pendingQueue.peek()
            // The task may run after a disconnect, so online is checked again here.
            if (headMessage == null || !online.get()) return@submit

            val result = resend(headMessage)

            Logger.info(AUTO_RESENDER, "auto resend result : $result")
            when (result) {
                is AutoResendResult.ChannelDeleted -> {
                    channelCacheManager.deleteChannel(headMessage.channelUrl)
                    // Drops every queued message for that channel, not just the head.
                    pendingQueue.removeAll { it.channelUrl == headMessage.channelUrl }
                    scheduleResend()
                }
                is AutoResendResult.Succeeded,
                is AutoResendResult.NonAutoResendableFailed -> {
                    // Remove the head and continue with the next message
                    pendingQueue.poll()
                    scheduleResend()
                }
                is AutoResendResult.AutoResendableFailed -> {
                    // The message stays at the head of the queue
                }
            }

            // Runs on the executor thread after the queue has changed and the next task is already
            // submitted.
            resultListener?.onResult(result)
        }

        synchronized(this) { scheduledTasks.add(future) }
    }

    /**
     * Loads the stored messages into the pending queue.
     */
    fun loadPendingMessages() {
        val messages = channelCacheManager.getAutoResendMessages()
        // Appends whatever is stored, with no status check or duplicate filtering, so a second
        // call queues the messages twice.
        pendingQueue.addAll(messages)
    }

    /**
     * Notifies the manager that the connection has been established.
     */
    @Synchronized
    fun onConnected() {
        Logger.info(AUTO_RESENDER, "onConnected")
        // Set the manager as online
        online.set(true)
        // Schedule a resend operation
        scheduleResend()
    }

    /**
     * Notifies the manager that the connection has been terminated.
     */
    @Synchronized
    fun onDisconnected() {
        Logger.info(AUTO_RESENDER, "onDisconnected")
        // Set the manager as offline
        online.set(false)
        // Cancel all scheduled tasks
        scheduledTasks.forEach { it.cancel(true) }
        scheduledTasks.clear()
    }

    /**
     * Clears all pending auto-resend operations.
     */
    @Synchronized
    fun clearAll() {
        Logger.info(AUTO_RESENDER, "clearAll")
        // Cancel all scheduled tasks
        scheduledTasks.forEach { it.cancel(true) }
        scheduledTasks.clear()
        // The queued messages are stored first as failed and no longer registered for
        // auto-resend (addAutoResendMessages stores such copies), because clearing the queue
        // afterwards discards them.
        channelCacheManager.addAutoResendMessages(pendingQueue.toList())
        // Clear the pending queue
        pendingQueue.clear()
    }

    /**
     * Resends a pending message.
     *
     * @param message The message to be resent.
     */
    private fun resend(message: BaseMessage): AutoResendResult {
        // Get the channel associated with the message
        val channel = fetchChannel(message) ?: return AutoResendResult.ChannelDeleted(true)

        // Resend the message based on its type
        val (resultMessage, e) = resendAndAwait(channel, message)

        Logger.info(
            AUTO_RESENDER,
            "resend result status:${resultMessage?.sendingStatus}, e:$e"
        )

        return when {
            // A null message must arrive with an exception; if both are null, e!! throws here.
            resultMessage == null -> AutoResendResult.NonAutoResendableFailed(null, e!!)
            e == null -> AutoResendResult.Succeeded(resultMessage)
            // These codes are reported as ChannelDeleted(false), which also purges every queued
            // message of the channel.
            nonResendableErrorCodes.contains(resultMessage.errorCode) -> AutoResendResult.ChannelDeleted(false)
            // This result leaves the message at the head, and no further attempt runs until
            // scheduleResend is called again.
            resultMessage.isFailedNonRetryable() -> AutoResendResult.AutoResendableFailed(resultMessage, e)
            else -> AutoResendResult.NonAutoResendableFailed(resultMessage, e)
        }
    }

    /**
     * Returns null on any failure, including an empty URL, and resend treats null as a deleted
     * channel.
     */
    private fun fetchChannel(message: BaseMessage): BaseChannel? {
        return try {
            val channelEvent = ChatClient.getMain().channelManager
            val channelType = message.channelType
            val channelUrl = message.channelUrl

            if (channelUrl.isEmpty()) {
                val ex = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.warn(ex.message)
                throw ex
            }

            val cachedChannel = channelEvent.channelCacheManager.getChannelByUrl(channelUrl)
            // A dirty cached channel is never returned directly; it is refetched first.
            if (cachedChannel is BaseChannel && !cachedChannel.isDirty) {
                Logger.debug("fetching channel from cache: ${cachedChannel.url}")
                return cachedChannel
            }

            val channelRequest = when (channelType) {
                OPEN -> OpenChannelUrlRequest(channelUrl, true)
                GROUP -> ChannelMembersRequest(channelUrl, true)
            }
            Logger.debug("fetching channel from api: $channelUrl")
            // Blocks the resend thread until the request completes.
            val response = channelEvent.requestQueue.sendRequest(channelRequest).get()

            when (response) {
                is Response.Success -> {
                    Logger.debug("return from remote")
                    // The channel is created and inserted into the cache under channelEvent's
                    // lock. The finally block releases it even when one of those steps throws.
                    val lock = channelEvent.lock
                    lock.lock()
                    try {
                        var channel: BaseChannel =
                            channelEvent.createChannelSafely(channelType, response.value, false)
                        channel = channelEvent.channelCacheManager.upsertChannel(channel, true)
                        channel
                    } catch (e: Exception) {
                        // Wrapping keeps the exception type uniform, but the outer catch still
                        // turns any exception into null.
                        throw if (e is SendbirdException)
                            e
                        else
                            SendbirdException(e)
                    } finally {
                        lock.unlock()
                    }
                }
                is Response.Failure -> {
                    // If the remote call fails, a dirty cached channel is used as a fallback. With
                    // nothing cached, the failure becomes null.
                    if (cachedChannel == null) {
                        throw response.exception
                    }
                    Logger.debug("remote failed. return dirty cache ${cachedChannel.url}")
                    cachedChannel
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun resendAndAwait(
        channel: BaseChannel,
        message: BaseMessage
    ): Pair<BaseMessage?, SendbirdException?> {
        // Written on the callback's thread. countDown before await returns guarantees this thread
        // sees the value.
        var ret: Pair<BaseMessage?, SendbirdException?>? = null
        val latch = CountDownLatch(1)
        if (message is UserMessage) {
            channel.context.messageManager.autoResendUserMessage(channel, message) { resentMessage, e ->
                ret = resentMessage to e
                latch.countDown()
            }
        } else if (message is FileMessage) {
            channel.context.messageManager.resendFileMessage(channel, message) { resentMessage, e ->
                ret = resentMessage to e
                latch.countDown()
            }
        }

        // Waits with no timeout until the callback fires or the thread is interrupted.
        latch.await()
        return ret!!
    }

    interface AutoResendCallback {
        fun onResult(autoResendResult: AutoResendResult)
    }

    sealed class AutoResendResult {
        /**
         * true when the channel could not be obtained, false when the send failed with a code in
         * nonResendableErrorCodes.
         */
        data class ChannelDeleted(val failOnGetChannel: Boolean) : AutoResendResult()
        class Succeeded(val message: BaseMessage) : AutoResendResult() {
            override fun toString() = "Succeeded(message=${message.toSummaryString()})"
        }

        class AutoResendableFailed(val message: BaseMessage, val e: SendbirdException) :
            AutoResendResult() {
            override fun toString() = "AutoResendableFailed(message=${message.toSummaryString()}, e=$e)"
        }

        class NonAutoResendableFailed(
            val message: BaseMessage?,
            val e: SendbirdException
        ) : AutoResendResult() {
            override fun toString() = "NonAutoResendableFailed(message=${message?.toSummaryString()}, e=$e)"
        }
    }
}
