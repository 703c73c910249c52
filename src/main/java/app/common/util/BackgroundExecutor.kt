/*
 * Immediate and delayed jobs share one daemon thread; track records every future so cancelPending
 * can reach it, under the list's own lock.
 */
package app.common.util

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** Runs jobs one at a time on a background thread; [cancelPending] drops the ones not started. */
class BackgroundExecutor {
    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "chat-background").apply { isDaemon = true }
    }
    private val pending = mutableListOf<Future<*>>()

    fun execute(job: () -> Unit) {
        track(executor.submit(job))
    }

    fun schedule(job: () -> Unit, delay: Long, unit: TimeUnit) {
        track(executor.schedule(job, delay, unit))
    }

    fun cancelPending() {
        synchronized(pending) {
            // Passing false lets a running job finish; only queued or waiting ones stop.
            pending.forEach { it.cancel(false) }
            pending.clear()
        }
    }

    private fun track(future: Future<*>) {
        synchronized(pending) {
            // Done futures are pruned on each add, so the list stays small.
            pending.removeAll { it.isDone }
            pending.add(future)
        }
    }
}
