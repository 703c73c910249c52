package app.common.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs [callback] once [delayMillis] after [start], or, when [repeat] is set, every [periodMillis]
 * after [delayMillis] from [schedule]. [cancel] stops it; [restart] starts it again as it was.
 */
class CallbackTimer(
    private val delayMillis: Long,
    private val periodMillis: Long,
    private val repeat: Boolean,
    private val callback: () -> Unit
) {
    constructor(delayMillis: Long, callback: () -> Unit) : this(delayMillis, 0L, false, callback)

    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        future?.cancel(false)
        future = scheduler.schedule({ callback() }, delayMillis, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun schedule() {
        if (!repeat) return start()
        future?.cancel(false)
        future = scheduler.scheduleAtFixedRate({ callback() }, delayMillis, periodMillis, TimeUnit.MILLISECONDS)
    }

    fun restart() = if (repeat) schedule() else start()

    @Synchronized
    fun cancel(mayInterruptIfRunning: Boolean = false) {
        future?.cancel(mayInterruptIfRunning)
        future = null
    }

    private companion object {
        val scheduler = Executors.newScheduledThreadPool(2) { runnable ->
            Thread(runnable, "chat-timer").apply { isDaemon = true }
        }
    }
}
