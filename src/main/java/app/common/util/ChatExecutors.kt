package app.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The engine's worker threads. */
object ChatExecutors {
    /** One worker that runs its jobs one at a time, in order. */
    fun createExecutor(): ExecutorService = Executors.newSingleThreadExecutor()
}
