/*
 * Collects stats in memory and in shared preferences and uploads them in batches once the login
 * response enables collection. Stats appended before that decision wait in pendingStats. Enabling
 * moves them through addStat, and disabling wipes memory and storage. Uploads start from count
 * thresholds in addStat or from flushIfNeeded, and the flushing flag allows only one at a time.
 */
package app.stats

import android.content.Context
import app.command.LoginResponse
import app.common.util.Response
import app.common.util.hasRequestLogPublishFlag
import app.common.util.parseJsonObjectOrNull
import app.event.EventListener
import chat.Command
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.FlushCommand
import session2.RequestSender
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class StatManager(
    context: Context,
    private val requestQueue: RequestSender,
    private val minStatCount: Int = 100,
    private val minInterval: Long = TimeUnit.HOURS.toMillis(3),
    private val maxStatCountPerRequest: Int = 1000,
    private val lowerThreshold: Int = 10
) : EventListener {
    private val timer = Timer()

    private val stats = mutableListOf<JsonObject>()
    private val pendingStats = mutableListOf<JsonObject>()
    private var state = State.PENDING
    private val storage = StatStorage(context)
    private val flushing = AtomicBoolean(false)

    init {
        // Stats persisted by an earlier run start as pending, and strings that fail to parse are
        // dropped.
        pendingStats.addAll(storage.stats.mapNotNull { it.parseJsonObjectOrNull() })
    }

    private fun addStat(statAsJson: JsonObject) {
        synchronized(stats) {
            stats.add(statAsJson)
        }

        storage.putStat(statAsJson)

        val statCount = stats.size

        if (statCount < minStatCount) {
            return
        }

        // Send once the minimum is reached, then again every 20 stats.
        if (statCount == minStatCount || statCount % 20 == 0) {
            // With the default minimum of 100, sends are attempted at counts 100, 120, 140 and so
            // on, and sendStats skips them while a flush is running.
            sendStats()
        }
    }

    @Synchronized
    private fun sendStats(delay: Long = 0) {
        Logger.dev("sendStats() state: ${state}, count: ${stats.size}, isFlushing: ${flushing.get()}")

        // The flushing flag stays set from here until the request's callback, even across a
        // scheduled delay, so overlapping calls return early.
        if (flushing.get() || state != State.ENABLED) {
            return
        }

        if (stats.size < lowerThreshold) {
            return
        }

        flushing.set(true)

        val task: () -> Unit = {
            val statsToSend = synchronized(stats) {
                (if (stats.size > maxStatCountPerRequest) {
                    // A batch is at most maxStatCountPerRequest stats from the front, and toList
                    // copies them so the list can grow while the request is in flight.
                    stats.subList(0, maxStatCountPerRequest)
                } else {
                    stats 
                }).toList()
            }

            val request = StatsRequest(storage.deviceId, statsToSend)

            requestQueue.sendRequestAsync(request) { response ->
                when (response) {
                    is Response.Success -> {
                        val statsToRemove = try {
                            synchronized(stats) {
                                // Stats appended after the snapshot are kept: with 1000 sent and
                                // 1005 now held, the last 5 remain and replace the list.
                                stats.subList(statsToSend.size, stats.size)
                            }.toList()
                        } catch (e: Exception) {
                            listOf<JsonObject>()
                        }
                        synchronized(stats) {
                            stats.clear()
                            stats.addAll(statsToRemove)
                        }
                        // On success, storage is rebuilt to hold only the kept stats. On failure
                        // nothing changes, so the same stats are sent next time.
                        storage.updateLastSentAt()
                        storage.clearStats()
                        storage.putStats(statsToRemove)
                    }
                    is Response.Failure -> {}
                }
                flushing.set(false)
            }
        }
        if (delay <= 0) {
            task()
        } else {
            timer.schedule(FlushTask(task), delay)
        }
    }

    internal enum class State {
        PENDING,
        ENABLED,
        DISABLED
    }

    internal fun append(stat: Stat) {
        Logger.dev("append(stat: $stat) state: $state")

        // While undecided, stats are buffered and persisted. When enabled they are added and may
        // be sent, and when disabled they are discarded.
        when (state) {
            State.PENDING -> {
                stat.toJson().also { json ->
                    synchronized(pendingStats) {
                        pendingStats.add(json)
                    }
                    storage.putStat(json)
                }
            }
            State.ENABLED -> addStat(stat.toJson())
            State.DISABLED -> {}
        }
    }

    internal fun clear() {
        synchronized(stats) {
            stats.clear()
        }
        synchronized(pendingStats) {
            pendingStats.clear()
        }
        storage.clearAll()
    }

    internal fun flushIfNeeded(delay: Long? = null) {
        if (state != State.ENABLED) {
            return
        }

        val lastSentAt = storage.lastSentAt

        // lastSentAt is 0 in fresh storage, so the first check passes. After that, sends wait
        // three hours by default.
        if (System.currentTimeMillis() - lastSentAt > minInterval) {
            // Random delay of up to three minutes, in milliseconds.
            val randomDelay = (0L..TimeUnit.MINUTES.toSeconds(3)).random() * 1000
            sendStats(delay ?: randomDelay)
        }
    }

    internal fun setState(value: State) {
        // The state is set before draining so that sendStats, reached through addStat, already
        // sees ENABLED.
        state = value
        when (value) {
            State.ENABLED -> {
                synchronized(pendingStats) {
                    pendingStats.toList().also { pendingStats.clear() }
                }.forEach {
                    addStat(it)
                }
            }
            State.DISABLED -> {
                clear()
            }
            else -> Unit
        }
    }

    override fun onEvent2(command: Command, completionHandler: () -> Unit) {
        when (command) {
            is FlushCommand -> flushIfNeeded()
            is LoginResponse.Success -> {
                // The request-log flag enables collection, and its absence disables it and erases
                // stored stats.
                setState(if (command.preferences.flags.hasRequestLogPublishFlag()) State.ENABLED else State.DISABLED)
            }
            else -> Unit
        }
        completionHandler()
    }

    class FlushTask(private val callback: () -> Unit) : TimerTask() {
        override fun run() {
            callback()
        }
    }
}
