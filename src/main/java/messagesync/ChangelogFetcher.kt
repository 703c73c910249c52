/*
 * Pulls message changelogs for one channel and hands each page to a handler, using a private
 * single-thread executor. fetchChangelogs queues a task that starts from the source item's token.
 * When that token is null or empty, it starts from the item's expiresAt timestamp instead, then
 * pages by token until the server reports no more. An expired-token error (code 400111) expires
 * the source and queues a fresh task, up to three times in a row. Other errors stop paging and
 * reach the handler's onError once. The task's result is the last token seen.
 */
package messagesync

import channel.BaseChannel
import channel.GroupChannel
import app.chat2.ChatConfig
import database.ExpiringItem
import com.sendbird.android.exception.SendbirdException
import app.listener.MessageChangeLogHandler
import chat.logger.Logger
import app.channel.query.MessageChangeLogsParams
import app.common.util.ExecutableTask
import app.common.util.Either
import app.common.util.TaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference

internal class ChangelogFetcher(
    private val context: ChatConfig,
    private val channel: BaseChannel
) {
    /**
     * One worker thread runs the tasks in submission order, so two tasks never touch retryCount at
     * once and a queued retry starts only after the current task ends.
     */
    private val executor = TaskExecutor(Executors.newSingleThreadExecutor())

    /**
     * Counts consecutive expired-token restarts; it is reset to zero whenever a task finishes
     * without restarting.
     */
    private var retryCount = 0
    private val sendParams = MessageChangeLogsParams.createDefault()

    fun dispose() {
        Logger.debug("dispose")
        executor.shutdown()
    }

    /**
     * If the executor is no longer running, nothing is fetched and an already completed future is
     * returned.
     */
    fun fetchChangelogs(
        source: ExpiringItem,
        handler: MessageChangeLogHandler
    ): Future<String?> {
        return if (!executor.isRunning()) {
            TaskExecutor.completed()
        } else {
            executor.submit(object : ExecutableTask<String?>() {
                override fun call(): String? = fetchChangelogsWithRetry(handler, source)
                override fun onComplete(result: String?, e: SendbirdException?) {}
            })
        }
    }

    private fun fetchChangelogsWithRetry(
        handler: MessageChangeLogHandler,
        source: ExpiringItem
    ): String? {
        // Example: three restarts in a row leave retryCount at 3, so the fourth task reports error
        // 400111 without fetching and resets the count.
        if (retryCount >= 3) {
            Logger.debug("exceeded max retry count")
            handler.onError(
                SendbirdException(
                    "Invalid token error exceeded max retry count", 400111
                )
            )
            retryCount = 0
            return null
        }

        // Paging state starts from the source item's stored token.
        val nextToken = AtomicReference(source.key)
        var ex: Exception? = null
        var lastToken: String? = null
        // Channels other than GroupChannel fetch nothing; the task resets retryCount and yields
        // null.
        when (channel) {
            is GroupChannel -> {
                try {
                    if (nextToken.get().isNullOrEmpty()) {
                        Logger.debug("++ changelogs token=${nextToken.get()}")
                        val timestamp = source.expiresAt
                        Logger.debug("++ changelogs default timestamp=$timestamp")

                        val changelogs =
                            context.messageManager.getChangelogs(
                                channel,
                                Either.Right(timestamp),
                                sendParams.messagePayloadFilter,
                                sendParams.replyType,
                                true
                            )
                        // Replaces the null or empty token. The first page's token is
                        // kept even when hasMore is false, so the loop fetches at least once more.
                        nextToken.set(changelogs.token)
                        lastToken = changelogs.token
                        handler.onChangeLogReceived(
                            changelogs.updatedMessages, changelogs.deletedMessageIds, changelogs.token
                        )
                    }
                } catch (e: Exception) {
                    ex = e
                }

                // Token paging is skipped when the timestamp fetch failed, so that error is
                // reported below.
                if (ex == null) {
                    while (!nextToken.get().isNullOrEmpty()) {
                        val changelogs: UpdatedMessagesResult
                        try {
                            changelogs = context.messageManager.getChangelogs(
                                channel,
                                Either.Left(nextToken.get()),
                                sendParams.messagePayloadFilter,
                                sendParams.replyType,
                                true
                            )
                        } catch (e: SendbirdException) {
                            try {
                                Logger.debug("message changelog api error with token: $e")
                                if (e.code == 400111) {
                                    // Expired token: restart the fetch with a fresh one
                                    source.expire()
                                    retryCount++
                                    fetchChangelogs(source, handler)
                                    // Returning here skips the reset at the end, so the count
                                    // carries into the queued retry.
                                    return null
                                } else {
                                    throw e
                                }
                            } catch (e: Exception) {
                                ex = e
                            }
                            // Any other SendbirdException ends paging and is reported once after the
                            // loop.
                            break
                        } catch (e: Exception) {
                            ex = e
                            break
                        }

                        try {
                            // Clearing the token when hasMore is false ends the loop after this
                            // page is handed over.
                            nextToken.set(if (changelogs.hasMore) changelogs.token else null)
                            lastToken = changelogs.token
                            handler.onChangeLogReceived(
                                changelogs.updatedMessages,
                                changelogs.deletedMessageIds,
                                changelogs.token
                            )
                        } catch (e: Exception) {
                            ex = e
                            break
                        }
                    }
                }
            }
            else -> {}
        }

        // Any captured failure, including one thrown by the handler itself, is wrapped and
        // reported once.
        ex?.let { e ->
            Logger.warn(e)
            handler.onError(SendbirdException(e))
        }

        Logger.debug("retryCount: $retryCount")
        retryCount = 0
        return lastToken
    }

}
