package app.db2

import android.util.Log
import app.chat.ChatClient
import app.chat2.ChatConfig
import chat.logger.Logger
import kj.BaseDao
import java.util.concurrent.Callable
import java.util.concurrent.Executors

sealed class BaseDataSource<Dao : BaseDao>(
    private val context: ChatConfig,
    private val db: DatabaseHolder
) {

    protected interface DbJob<Dao, R> {
        fun execute(dao: Dao): R
    }

    @Suppress("SameParameterValue")
    private fun <T> addDbJobInternal(defaultValue: T, workerThread: Boolean, job: DbJob<Dao, T>): T {
        Logger.dev(
            "BaseDataSource::addDbJob()." +
                    " useCaching: ${getChatContext().isLocalCacheEnabled}, currentUser: ${getChatContext().session}, db opened: ${getDatabase().isOpen}"
        )
        val result = when {
            // Without caching, without a session or with a closed database, the job is skipped and
            // defaultValue returned.
            !getChatContext().isLocalCacheEnabled || getChatContext().isSessionMissing || !getDatabase().isOpen -> defaultValue
            workerThread -> {
                try {
                    // Blocks the caller until the job finishes on the executor thread.
                    executor.submit(Callable { runDbJob(job, defaultValue) }).get()
                } catch (e: Throwable) {
                    Logger.dev(e)
                    // If the executor path throws, the job runs again on the calling thread.
                    runDbJob(job, defaultValue)
                }
            }
            else -> runDbJob(job, defaultValue)
        }

        return result
    }

    /**
     * A single thread, so worker-thread jobs run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    abstract fun getDao(): Dao?
    abstract fun getDatabase(): DatabaseHolder
    abstract fun getChatContext(): ChatConfig

    /**
     * Synchronized so concurrent failures run this check and clear one at a time.
     */
    @Synchronized
    private fun disableCacheOnError(e: Throwable) {
        Logger.warnf("++ Changing to useLocalCache=false mode from exception:\n%s", Log.getStackTraceString(e))
        if (getChatContext().compareAndSetConnecting(false)) {
            Logger.dev("clearing cached data")
            ChatClient.clearCachedData2(getChatContext().context) { e ->
                Logger.dev("++ clearing cached data finished. e : ${Log.getStackTraceString(e)}")
            }
        }
    }

    private fun <T> runDbJob(job: DbJob<Dao, T>, defaultValue: T): T {
        return try {
            var returnValue = defaultValue
            // A null DAO or a null job result leaves defaultValue as the result.
            getDao()?.let {
                job.execute(it)?.let { returnValue = it }
            }

            returnValue
        } catch (e: Throwable) {
            // Any failure turns into defaultValue, so callers never see the exception.
            disableCacheOnError(e)
            defaultValue
        }
    }

    /**
     * Always runs on the calling thread.
     */
    protected fun <T> addDbJob2(defaultValue: T, job: DbJob<Dao, T>) = addDbJobInternal(defaultValue, false, job)

    /**
     * Unlike addDbJob2, the cache and session checks are ignored; only a closed database skips the
     * job.
     */
    protected fun <T> addDbJobForced2(defaultValue: T, workerThread: Boolean, job: DbJob<Dao, T>): T {
        Logger.dev("BaseDataSource::addDbJobForced(). db opened: " + getDatabase().isOpen)

        if (!getDatabase().isOpen) {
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
