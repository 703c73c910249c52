/*
 * Pulls group-channel change logs page by page on a background executor and hands each page to a
 * ChangeLogHandler. fetchAsync queues a task that runs runFetchLoop, which starts from the cursor
 * stored as the ExpiringItem key or, when that is empty, from its expiresAt timestamp, then
 * follows returned cursors while more pages are reported. Each ChatClient callback is turned into
 * a blocking step with a CountDownLatch, and its results reach the task thread through atomic
 * holders. retryCount is shared across queued tasks, which caps invalid-token restarts at three.
 */
package app.broadcast

import channel.GroupChannel
import app.channel.query.GroupChannelChangeLogsParams
import app.chat.ChatClient
import app.common.util.ExecutableTask
import app.common.util.TaskExecutor
import app.listener.ChangeLogHandler
import com.sendbird.android.exception.SendbirdException
import chat.logger.Logger
import database.ExpiringItem
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ChangeLogFetcher(private val config: GroupChannelChangeLogsParams) {

    /**
     * A single-thread executor runs queued fetches, including retries queued from inside a fetch,
     * one at a time.
     */
    private val executor = TaskExecutor(Executors.newSingleThreadExecutor())

    fun fetchAsync(source: ExpiringItem, handler: ChangeLogHandler): Future<String?> {
        // Once the executor is not running, nothing is queued and the caller gets
        // TaskExecutor.completed() instead.
        if (!executor.isRunning()) {
            return TaskExecutor.completed()
        }
        return executor.submit(object : ExecutableTask<String?>() {
            override fun call(): String? = runFetchLoop(handler, source)
            // Left empty: the cursor reaches callers only through the returned Future, and
            // failures only through handler.onError.
            override fun onComplete(result: String?, e: SendbirdException?) {}
        })
    }

    /**
     * Counts consecutive invalid-token restarts across tasks; it is reset to 0 when the limit is
     * hit and whenever a loop ends without scheduling a retry.
     */
    private var retryCount = 0

    // Returns the latest cursor token, or null when the retry limit is exceeded or a retry was scheduled.
    // Invokes the handler.onError callback when an error occurs instead of throwing an exception.
    private fun runFetchLoop(handler: ChangeLogHandler, source: ExpiringItem): String? {
        // For example, after three expire-and-retry rounds the fourth task reports error 400111,
        // resets the count and returns null without fetching.
        if (retryCount >= 3) {
            Logger.dev("exceeded max retry count")
            handler.onError(SendbirdException("Invalid token error exceeded max retry count", 400111))
            retryCount = 0
            return null
        }
        val startToken = source.key
        var updatedChannels = ArrayList<GroupChannel>()
        var deletedChannelUrls = ArrayList<String>()
        val error = AtomicReference<SendbirdException?>()
        val hasMoreRef = AtomicBoolean(true)
        val tokenRef = AtomicReference<String?>(startToken)
        try {
            Logger.dev("++ changeLogs token=$startToken")
            if (startToken.isNullOrEmpty()) {
                val defaultTimestamp = source.expiresAt
                Logger.dev("++ changeLogs default timestamp=$defaultTimestamp")
                // No cursor and no positive timestamp leaves no starting point, so the empty start
                // token is returned and the handler is not called.
                if (defaultTimestamp <= 0) {
                    return tokenRef.get()
                }
                // The latch blocks the executor thread until the callback runs; countDown sits in
                // finally so await still returns if the callback body throws.
                val latch = CountDownLatch(1)
                ChatClient.fetchMessagesById(defaultTimestamp, config) { channels, deletedUrls, hasMore, token, err ->
                    try {
                        if (err != null) {
                            error.set(err)
                        }
                        else {
                            tokenRef.set(token)
                            hasMoreRef.set(hasMore)
                            if (channels != null) {
                                updatedChannels.addAll(channels)
                            }
                            if (deletedUrls != null) {
                                deletedChannelUrls.addAll(deletedUrls)
                            }
                        }
                    }
                    finally {
                        latch.countDown()
                    }
                }
                latch.await()

                val timestampError = error.get()
                // Thrown errors land in the catch below and are reported through handler.onError,
                // not to the Future.
                if (timestampError != null) throw timestampError
                handler.onChangeLogReceived(updatedChannels, deletedChannelUrls, tokenRef.get(), hasMoreRef.get())
            }
            // After a timestamp fetch this continues only while more pages were reported; with a
            // stored cursor, hasMoreRef starts true, so at least one cursor page is requested.
            while (hasMoreRef.get() && error.get() == null) {
                // The same lists are reused for every page, so they are emptied first to hold only
                // this page's items.
                updatedChannels.clear()
                deletedChannelUrls.clear()
                val latch = CountDownLatch(1)

                ChatClient.fetchMessagesByToken(tokenRef.get(), config) { channels, deletedUrls, hasMoreFlag, token, err ->
                    try {
                        if (err != null) {
                            error.set(err)
                        }
                        else {
                            tokenRef.set(token)
                            hasMoreRef.set(hasMoreFlag)
                            if (channels != null) {
                                updatedChannels.addAll(channels)
                            }
                            if (deletedUrls != null) {
                                deletedChannelUrls.addAll(deletedUrls)
                            }
                        }
                    }
                    finally {
                        latch.countDown()
                    }
                }
                latch.await()

                val pageError = error.get()
                if (pageError == null) {
                    handler.onChangeLogReceived(updatedChannels, deletedChannelUrls, tokenRef.get(), hasMoreRef.get())
                }
                else {
                    Logger.dev("channel changelog api error with token: $pageError")
                    // 400111: the token is invalid, so expire it and retry from the start
                    if (pageError.code != 400111) {
                        throw pageError
                    }
                    // The expired item and the incremented count are handed to a new queued task,
                    // which runs after this one returns.
                    source.expire()
                    retryCount++
                    fetchAsync(source, handler)
                    return null    // the retry runs as a separate task
                }
            }
        }
        catch (e: Exception) {
            Logger.warn(e)
            handler.onError(SendbirdException(e))
        }
        Logger.dev("retryCount: ${retryCount}")
        // Reaching here means the pages ran out or the error was already reported, so the retry
        // budget starts again from zero.
        retryCount = 0
        return tokenRef.get()
    }

    fun dispose() {
        Logger.dev("dispose")
        // Stops the executor so fetchAsync's isRunning check can refuse further work.
        executor.shutdown()
    }
}
