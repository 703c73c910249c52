/*
 * Runs database work against an abstract DAO and returns a caller-supplied default whenever the
 * work cannot run or throws. A job runs either on the calling thread or on a private single-thread
 * executor, and the caller blocks until the executor finishes. If submitting or waiting fails, the
 * job runs on the calling thread instead. The normal path needs local caching enabled, a session
 * and an open database. The forced path checks only that the database is open.
 */
package app.db2

import android.util.Log
import app.chat.ChatClient
import app.chat2.ChatConfig
import chat.logger.Logger
import java.util.concurrent.Callable
import java.util.concurrent.Executors

sealed class BaseDataSource<Dao : Any>(
    private val context: ChatConfig,
    private val db: DatabaseHolder
) {

    protected fun interface DbJob<Dao> {
        fun execute(dao: Dao): Any?
    }

    @Suppress("SameParameterValue")
    private fun <T> addDbJobInternal(defaultValue: T, workerThread: Boolean, job: DbJob<Dao>): T {
        Logger.dev(
            "BaseDataSource::addDbJob()." +
                    " useCaching: ${chatContext.isLocalCacheEnabled}, currentUser: ${chatContext.session}, db opened: ${database.isOpen}"
        )
        val result = when {
            // Any one failed gate returns defaultValue without touching the DAO. For example,
            // caching disabled with the database open still yields the default.
            !chatContext.isLocalCacheEnabled || chatContext.isSessionMissing || !database.isOpen -> defaultValue
            workerThread -> {
                try {
                    // get() blocks the caller until the worker finishes; a failure while
                    // submitting or waiting falls through to a direct run on the current thread.
                    executor.submit(Callable { runDbJob(job, defaultValue) }).get()
                } catch (e: Throwable) {
                    Logger.dev(e)
                    runDbJob(job, defaultValue)
                }
            }
            else -> runDbJob(job, defaultValue)
        }

        return result
    }

    /**
     * A single worker means queued jobs run one at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    abstract val dao: Dao?
    abstract val database: DatabaseHolder
    abstract val chatContext: ChatConfig

    /**
     * Synchronized on this instance so concurrent failing jobs enter one at a time; cached data is
     * cleared only when compareAndSetConnecting(false) returns true.
     */
    @Synchronized
    private fun disableCacheOnError(e: Throwable) {
        Logger.warnf("++ Changing to useLocalCache=false mode from exception:\n%s", Log.getStackTraceString(e))
        if (chatContext.compareAndSetConnecting(false)) {
            Logger.dev("clearing cached data")
            ChatClient.clearCachedData2(chatContext.context) { e ->
                Logger.dev("++ clearing cached data finished. e : ${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * A null dao or a null job result leaves defaultValue. A non-null result is cast to T without
     * a check. For example, defaultValue emptyList and a job returning null give emptyList.
     */
    private fun <T> runDbJob(job: DbJob<Dao>, defaultValue: T): T {
        return try {
            var returnValue = defaultValue
            dao?.let {
                @Suppress("UNCHECKED_CAST")
                job.execute(it)?.let { returnValue = it as T }
            }

            returnValue
        } catch (e: Throwable) {
            disableCacheOnError(e)
            defaultValue
        }
    }

    protected fun <T> addDbJob2(defaultValue: T, job: DbJob<Dao>) = addDbJobInternal(defaultValue, false, job)

    /**
     * Wraps the lambda as a DbJob and always runs on the calling thread, because addDbJob2 passes
     * false for the worker flag.
     */
    protected fun <T> addDbJob(defaultValue: T, dbJob: (Dao) -> T): T = addDbJob2(defaultValue, DbJob { dbJob(it) })

    protected fun <T> addDbJobForced(defaultValue: T, await: Boolean, dbJob: (Dao) -> T): T =
        addDbJobForced2(defaultValue, await, DbJob { dbJob(it) })

    /**
     * Skips the caching and session checks of addDbJobInternal, so jobs still run while local
     * caching is off as long as the database is open.
     */
    protected fun <T> addDbJobForced2(defaultValue: T, workerThread: Boolean, job: DbJob<Dao>): T {
        Logger.dev("BaseDataSource::addDbJobForced(). db opened: " + database.isOpen)

        if (!database.isOpen) {
            return defaultValue
        }

        var result: T
        if (workerThread) {
            try {
                val future = executor.submit(Callable { runDbJob(job, defaultValue) })
                result = future.get()
            } catch (e: Throwable) {
                Logger.dev(e)
                result = runDbJob(job, defaultValue)
            }
        } else {
            result = runDbJob(job, defaultValue)
        }

        return result
    }
}
