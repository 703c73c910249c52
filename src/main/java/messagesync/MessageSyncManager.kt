/*
 * Schedules background message syncs for group channels and caps how many API calls they make at
 * once. MessageSync tasks wait in a priority queue. One consumer thread takes them in priority
 * order, skips a channel that already has a live task, and acquires one or two permits from a
 * semaphore. It then hands the task to a cached worker pool, whose finally block disposes the
 * task, removes it from runningTasks and returns the permits. Nothing is consumed until
 * startSynchronizer runs with a positive count, because the semaphore starts empty and no consumer
 * exists before then. runFirst lets one channel jump the queue, and shutdown clears all state.
 */
package messagesync

import app.chat2.ChatConfig
import app.common.util.ClientUtils
import channel.GroupChannel
import chat.logger.LogTag
import chat.logger.Logger
import java.util.Collections
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

internal class MessageSyncManager(private val context: ChatConfig) {

    /**
     * onStart is posted through ClientUtils.runOnMain before each worker runs its task, and
     * onFailure is posted after the run ends, with null when it finished without throwing.
     */
    interface SyncCallback {
        fun onStart(channel: GroupChannel)
        fun onFailure(channel: GroupChannel, exception: Exception?)
    }

    /**
     * This is the number of permits the current semaphore was built with, and it also caps how
     * many calls one task may request; zero means the synchronizer is stopped.
     */
    private val workerCount = AtomicInteger(0)
    /**
     * Reverse natural order makes take() return the greatest MessageSync first, so tasks that
     * compare higher, such as ones raised by prioritize in runFirst, run before plain channel
     * syncs; several tasks for one channel can sit in the queue together.
     */
    private val taskQueue: BlockingQueue<MessageSync> = PriorityBlockingQueue(11, Collections.reverseOrder())
    private var consumerExecutor = Executors.newSingleThreadExecutor()
    /**
     * Holds the consumer's thread while its loop runs so runFirst can interrupt a blocked take or
     * acquire; it is cleared with compareAndSet so an ending consumer never wipes a newer one's
     * thread.
     */
    private val consumerThread = AtomicReference<Thread>()
    private var workerExecutor = Executors.newCachedThreadPool()
    /**
     * It starts with no permits and startSynchronizer replaces the instance with one holding
     * workerCount permits, so no task can run before that.
     */
    private var apiPermits = Semaphore(0)
    private val active = AtomicBoolean()
    /**
     * Keyed by channel URL, it holds at most one task per channel and is used to skip duplicate
     * work and to find a task to prioritize or dispose.
     */
    private val runningTasks: MutableMap<String, MessageSync> = ConcurrentHashMap()
    private val callbacks: MutableMap<String, SyncCallback> = LinkedHashMap()


    /**
     * Elvis binds tighter than ||, so this reads (prevSyncDone ?: true) || latestTs ==
     * lastMessage.createdAt. For example, a chunk with prevSyncDone false and latestTs 500, in a
     * channel whose last message is at 900, needs 2, and a channel with no chunk needs 1.
     */
    private fun requiredApiCalls(channel: GroupChannel): Int {
        Logger.info(LogTag.MESSAGE_SYNC, "getting required apicall for ${channel.url}")
        // One call when there is no chunk, previous sync is done or the chunk reaches the last message.
        // Otherwise two calls.
        return if (channel.messageChunk?.prevSyncDone ?: true || channel.messageChunk?.latestTs == channel.lastMessage?.createdAt) 1 else 2
    }

    @Synchronized
    private fun restartConsumerIfNeeded() {
        Logger.info(LogTag.MESSAGE_SYNC, "active: ${active.get()}, enabled: ${consumerExecutor.isActive()}")
        // A restart happens only if a consumer was created earlier and shutdown has not cleared
        // active; it reuses the current worker count.
        if (active.get() && !consumerExecutor.isActive()) {
            startSynchronizer(workerCount.get())
        }
    }

    private fun createConsumer(consumer: ExecutorService) {
        // With the local cache off, active stays false and no consumer ever takes queued tasks.
        if (!context.isLocalCacheEnabled) return
        // maxApiCall is used to determine parallelism.
        Logger.info(LogTag.MESSAGE_SYNC, "createConsumer. max permit : ${apiPermits.availablePermits()}")
        active.set(true)
        consumer.submit {
            consumerThread.set(Thread.currentThread())
            while(consumer.isActive()) {
                var messageSync: MessageSync? = null
                try {
                    // Blocks until a task is available; an interrupt from runFirst here throws
                    // before messageSync is set, so nothing is re-queued and the loop takes the
                    // new head.
                    messageSync = taskQueue.take()
                    Logger.info(LogTag.MESSAGE_SYNC, "consumer take $messageSync, queueSize: ${taskQueue.size}")
                    // A task for a channel whose running task is still live is dropped, not
                    // re-queued.
                    if (runningTasks[messageSync.channel.url]?.isLive == true) {
                        Logger.info(LogTag.MESSAGE_SYNC, "already running : $messageSync")
                        continue
                    }
                    // Capped by workerCount so a task never asks for more permits than exist. A
                    // 1-call task blocks for one permit. A 2-call task takes both if free,
                    // otherwise blocks for one and runs with 1; for example, workerCount 4 with
                    // one free permit yields 1.
                    val apiCallCount = min(requiredApiCalls(messageSync.channel), workerCount.get()).let {
                        Logger.info(LogTag.MESSAGE_SYNC, "requiredApiCall: $it")
                        if (it == 1) {
                            apiPermits.acquire(it)
                            it
                        } else if (!apiPermits.tryAcquire(it)) { // need another api call. If not enough, acquire 1.
                            apiPermits.acquire(1) // wait for permit.
                            1
                        } else {
                            it
                        }
                    }.also {
                        Logger.info(LogTag.MESSAGE_SYNC, "api call count acquired : $it")
                    }

                    startWorker(messageSync, apiCallCount)
                } catch (e: Exception) {
                    // Reached mainly when runFirst interrupts a blocked acquire: a copy of the
                    // taken task goes back into the queue so it is not lost, and the loop re-reads
                    // the head, which may now be the prioritized task.
                    if (messageSync != null) taskQueue.offer(MessageSync.copy(messageSync))
                    Logger.info(LogTag.MESSAGE_SYNC, "consumer interrupted. messageSync: $messageSync")
                }
            }
            Logger.info(LogTag.MESSAGE_SYNC, "consumer enabled: ${consumer.isActive()}")
            consumerThread.compareAndSet(Thread.currentThread(), null)
            // After the executor is shut down the loop ends, and this lets a manager that is still
            // active build a new consumer.
            restartConsumerIfNeeded()
        }
    }

    private fun startWorker(messageSync: MessageSync, apiCallCount: Int) {
        Logger.info(LogTag.MESSAGE_SYNC, "apiCallCount: $apiCallCount")
        // Registered before submit so the consumer and runFirst see the channel as busy at once.
        runningTasks[messageSync.channel.url] = messageSync
        // Captured so permits go back to the semaphore this worker started under, not to a
        // replacement that startSynchronizer builds later.
        val permits = apiPermits
        workerExecutor.submit {
            Logger.info(LogTag.MESSAGE_SYNC, "starting worker $messageSync")
            for (callback in callbacks.entries) {
                ClientUtils.runOnMain(callback.value) {
                    it.onStart(messageSync.channel)
                }
            }
            var exception: Exception? = null
            try {
                Logger.info(LogTag.MESSAGE_SYNC, "start for $messageSync")
                messageSync.run(apiCallCount)
                Logger.info(LogTag.MESSAGE_SYNC, "run done for $messageSync")
            } catch (e: Exception) {
                exception = e
                Logger.info(LogTag.MESSAGE_SYNC, "interrupted $messageSync")
            } finally {
                messageSync.dispose()
                // The two-argument remove drops the entry only if it still maps to this task, so a
                // newer task for the same URL stays registered.
                runningTasks.remove(messageSync.channel.url, messageSync)
                permits.release(apiCallCount)
            }
            for (callback in callbacks.entries) {
                ClientUtils.runOnMain(callback.value) {
                    // Send exception even if it's null so it won't mislead that sync is keep running.
                    it.onFailure(messageSync.channel, exception)
                }
            }
        }

    }

    fun disposeChannels(channelUrls: Collection<String>) {
        if (channelUrls.isEmpty()) return
        Logger.info(LogTag.MESSAGE_SYNC, "dispose ${channelUrls.size} channels")
        for (channelUrl in channelUrls) {
            Logger.info(LogTag.MESSAGE_SYNC, "dispose $channelUrl")
            // Every queued task for the URL is removed; a running task is only disposed here, and
            // its runningTasks entry is removed by its worker's finally block.
            taskQueue.removeAll { it.channel.url == channelUrl }
            runningTasks[channelUrl]?.dispose()
        }
    }

    @Synchronized
    fun addChannels(channels: Collection<GroupChannel>, fetchCount: Int = 100) {
        if (!context.isLocalCacheEnabled) return
        if (channels.isEmpty()) return
        Logger.info(LogTag.MESSAGE_SYNC, "add ${channels.size} channels")
        // Only persistent groups are synced; other channels are skipped without notice.
        val filteredChannels = channels.filter { it.isPersistentGroup() }
        for (channel in filteredChannels) {
            taskQueue.offer(MessageSync(context, channel, maxLoopCount = Pair(1, -1), fetchCount = fetchCount))
        }
        restartConsumerIfNeeded()
    }

    @Synchronized
    fun runFirst(channel: GroupChannel) {
        if (!context.isLocalCacheEnabled || !channel.isPersistentGroup()) return
        Logger.info(LogTag.MESSAGE_SYNC, "runFirst : ${channel.url}")
        // If the channel already has a running task, that task is raised instead of starting a
        // second one.
        val running = runningTasks[channel.url]
        if (running != null) {
            running.prioritize()
            Logger.info(LogTag.MESSAGE_SYNC, "already running : $running")
            return
        }
        val messageSync = MessageSync(context, channel)
        messageSync.prioritize()
        val requiredApiCall = requiredApiCalls(channel)
        Logger.info(LogTag.MESSAGE_SYNC, "requiredApiCall: $requiredApiCall, available: ${apiPermits.availablePermits()}")
        // This is only a probe: on success the permits are released again below, and the consumer
        // acquires for real when it takes the task.
        val acquired = apiPermits.tryAcquire(requiredApiCall)
        Logger.info(LogTag.MESSAGE_SYNC, "acquired: $acquired")
        Logger.info(LogTag.MESSAGE_SYNC, "offer: $messageSync")
        taskQueue.offer(messageSync)
        // wake the consumer so it picks up the new task
        consumerThread.get()?.interrupt()
        if (acquired) {
            apiPermits.release(requiredApiCall)
        } else {
            Logger.info(LogTag.MESSAGE_SYNC, "not enough api call. removing other")
            // When permits are short, the running task lowest in natural order is disposed and a
            // copy re-queued; its worker's finally block then frees permits for the prioritized
            // task.
            val lowestTask = runningTasks.values.minOrNull()
            if (lowestTask != null) {
                Logger.info(LogTag.MESSAGE_SYNC, "force dispose : $lowestTask and add again")
                lowestTask.dispose()
                taskQueue.offer(MessageSync.copy(lowestTask))
            }
        }
        restartConsumerIfNeeded()
    }

    fun sync() {
        // At most 4 parallel calls: a maxApiCall of 10 gives 4 workers, and 2 gives 2.
        if (!context.isLocalCacheEnabled || disabled) shutdown()
        else startSynchronizer(min(context.userCache.maxApiCall, 4))
    }

    @Synchronized
    fun startSynchronizer(maxApiCall: Int) {
        if (!context.isLocalCacheEnabled) {
            shutdown()
            return
        }
        Logger.info(LogTag.MESSAGE_SYNC, "start synchronizer. maxApiCall: $maxApiCall")
        val oldCount = workerCount.getAndSet(maxApiCall)
        // An equal count leaves the existing consumer, workers and semaphore untouched.
        if (oldCount == maxApiCall) {
            Logger.info(LogTag.MESSAGE_SYNC, "same number of workers")
            return
        }

        // restore all tasks
        for (task in runningTasks.values) {
            // Copies of the running tasks are queued before the executors are killed, so
            // interrupted work resumes under the new pool.
            taskQueue.offer(MessageSync.copy(task))
        }
        consumerExecutor.shutdownNow()
        workerExecutor.shutdownNow()
        // Cleared so the new consumer does not treat channels of interrupted tasks as still
        // running.
        runningTasks.clear()
        val count = workerCount.get()
        if (count <= 0) {
            shutdown()
        } else {
            // Old workers release their permits into the old instance they captured, not into this
            // one.
            apiPermits = Semaphore(count)
            consumerExecutor = Executors.newSingleThreadExecutor()
            workerExecutor = Executors.newCachedThreadPool()
            createConsumer(consumerExecutor)
        }
    }


    fun shutdown() {
        Logger.info(LogTag.MESSAGE_SYNC, "disposing message syncmanager")
        // With active false, restartConsumerIfNeeded no longer brings the consumer back after its
        // loop ends.
        active.compareAndSet(true, false)
        workerCount.set(0)
        consumerExecutor.shutdownNow()
        workerExecutor.shutdownNow()
        runningTasks.clear()
        // Queued tasks are dropped, so a later start begins with an empty queue.
        taskQueue.clear()
    }

    companion object {
        private var disabled = false
    }
}
