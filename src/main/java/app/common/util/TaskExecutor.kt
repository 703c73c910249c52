package app.common.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Executor that only executes ExecutableTasks.
 * The tasks are performed on a given executor service and the results are notified on the main thread.
 */
class TaskExecutor (private val executorService: ExecutorService) {
    companion object Companion{
        @JvmStatic
        @JvmOverloads
        fun <T> completed(def: T? = null): Future<T?> = object : Future<T?> {
            // Cancelling is a no-op that always reports failure.
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun get(): T? = def
            override fun get(timeout: Long, unit: TimeUnit): T? = def
        }
    }


    private val futures = mutableListOf<Future<*>>()

    fun <T> submit(task: ExecutableTask<T>): Future<T?> {
        // Rejects work once the service is shut down or terminated, before anything is queued.
        if (!isRunning()) throw RuntimeException("Task has been terminated")

        val future = executorService.submit(task.callable)
        synchronized(futures) {
            futures.removeAll { it.isDone }
            futures.add(future)
        }
        return future
    }

    @JvmOverloads
    fun cancelAll(mayInterruptIfRunning: Boolean = false) {
        synchronized(futures) {
            futures.forEach { it.cancel(mayInterruptIfRunning) }
            futures.clear()
        }
    }

    /**
     * Returns whether the executor is still able to run tasks.
     */
    fun isRunning() : Boolean {
        return !executorService.isShutdown && !executorService.isTerminated
    }

    fun shutdown() {
        executorService.shutdown()
    }

}
