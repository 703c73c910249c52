package app.db2

import android.content.Context
import app.chat.ChatClient
import com.sendbird.android.exception.SendbirdException

/**
 * Drops the local cache after a cache failure (BaseDataSource): the cache jobs stop and the stored
 * channels, messages, polls and sync tokens are cleared from memory and the database; [handler]
 * hears the error, if any.
 */
internal fun ChatClient.clearCachedData2(context: Context, handler: (SendbirdException?) -> Unit) {
    val error = try {
        getMain().stopLocalCachingJobs(StorageMode.DB_AND_MEMORY)
        null
    } catch (e: Exception) {
        e as? SendbirdException ?: SendbirdException(e.message, 800700)
    }
    handler(error)
}
