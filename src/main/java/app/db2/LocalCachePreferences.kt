/*
 * Wraps one private SharedPreferences file as a process-wide store for typed reads, writes,
 * removal and clearing. init must succeed first: until then every getter returns null and every
 * writer returns without doing anything. Getters return null for an absent key rather than a type
 * default, so callers can tell a missing value from a stored zero, false or empty string. Writes
 * go through apply, so they are not written to disk before the call returns.
 */
package app.db2

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Executors

internal object LocalCachePreferences {
    private lateinit var preferences: SharedPreferences

    /**
     * Synchronized so that two concurrent callers do not both load the preferences; a later caller
     * finds them loaded and returns true.
     */
    @Synchronized
    fun init(context: Context): Boolean {
        if (!isNotInitialized()) { // Already initialized.
            return true
        }

        // Loads the preferences on a separate single thread and blocks on get(); any exception
        // thrown while waiting makes init return false.
        val executorService = Executors.newSingleThreadExecutor()
        return try {
            executorService.submit(Callable {
                preferences = context.applicationContext.getSharedPreferences("com.sendbird.sdk.messaging.local_cache_preference", Context.MODE_PRIVATE)
                true
            }).get()
        } catch (e: Exception) {
            false
        } finally {
            // Runs on every path, so the thread is shut down whether loading succeeded or threw.
            executorService.shutdown()
        }
    }

    fun getString(key: String): String? {
        return if(isNotInitialized() || !preferences.contains(key)) {
            null
        } else {
            // The empty default is never used here, because contains(key) was checked first.
            preferences.getString(key, "")
        }
    }

    fun getInt(key: String): Int? {
        return if(isNotInitialized() || !preferences.contains(key)) {
            null
        } else {
            preferences.getInt(key, 0)
        }
    }

    fun getLong(key: String): Long? {
        return if(isNotInitialized() || !preferences.contains(key)) {
            null
        } else {
            preferences.getLong(key, 0)
        }
    }

    fun getBoolean(key: String): Boolean? {
        return if(isNotInitialized() || !preferences.contains(key)) {
            null
        } else {
            preferences.getBoolean(key, false)
        }
    }

    fun putString(key: String, value: String) {
        if(isNotInitialized()) {
            return
        }
        preferences.edit()
            .putString(key, value)
            .apply()
    }

    fun putInt(key: String, value: Int) {
        if(isNotInitialized()) {
            return
        }
        preferences.edit()
            .putInt(key, value)
            .apply()
    }

    fun putLong(key: String, value: Long) {
        if(isNotInitialized()) {
            return
        }
        preferences.edit()
            .putLong(key, value)
            .apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        if(isNotInitialized()) {
            return
        }
        preferences.edit()
            .putBoolean(key, value)
            .apply()
    }

    fun remove(key: String) {
        if(isNotInitialized()) {
            return
        }
        if(preferences.contains(key)) {
            preferences.edit().remove(key).apply()
        }
    }

    fun clear() {
        if(isNotInitialized()) {
            return
        }
        preferences.edit().clear().apply()
    }

    private fun isNotInitialized() = !::preferences.isInitialized
}
