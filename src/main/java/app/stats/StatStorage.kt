/*
 * Persists the stats manager's data in a private shared-preferences file: a device id, the last
 * upload time, a count, and stats as a set of JSON strings. Every read goes to preferences, and
 * writes use apply, so they are queued asynchronously. After an upload, callers replace the stored
 * stats through clearStats followed by putStats.
 */
package app.stats

import android.content.Context
import android.content.SharedPreferences
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.GsonHolder
import java.util.UUID

internal class StatStorage(context: Context) {
    private val preferences = context.getSharedPreferences("com.sendbird.sdk.messaging.stats_preference", Context.MODE_PRIVATE)

    val deviceId: String
        get() {
            // The id is created on first read and saved, so later reads return the same id until
            // clearAll wipes the file.
            return preferences.getString(PREFERENCE_KEY_DEVICE_ID, null) ?: run {
                UUID.randomUUID().toString().also {
                    preferences.edit().also { editor ->
                        editor.putString(PREFERENCE_KEY_DEVICE_ID, it).apply()
                    }
                }
            }
        }

    val lastSentAt: Long
        get() {
            return preferences.getLong(PREFERENCE_KEY_LAST_SENT_AT, 0)
        }

    val statCount: Int
        get() {
            return preferences.getInt(PREFERENCE_KEY_STAT_COUNT, 0)
        }

    val stats: MutableSet<String>
        get() {
            // A copy is returned because the set from getStringSet must not be modified, and
            // callers add to it.
            return preferences.getStringSet(PREFERENCE_KEY_STATS, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        }

    fun clearAll() {
        Logger.debug("clearAll()")
        preferences.edit().also {
            // This removes every key, including the device id and lastSentAt, so a later read of
            // deviceId creates a new id.
            it.clear()
            it.apply()
        }
    }

    fun clearStats() {
        Logger.debug("clearStats()")
        preferences.edit().also {
            it.remove(PREFERENCE_KEY_STATS)
            it.putInt(PREFERENCE_KEY_STAT_COUNT, 0)
            it.apply()
        }
    }

    fun putStat(stat: JsonObject) {
        Logger.debug("putStat(stat: $stat)")
        val stats = stats
        // Because stats are kept in a set, an identical JSON string is stored once while the count
        // still rises by one.
        stats.add(GsonHolder.gson.toJson(stat))

        val statCount = statCount

        preferences.edit().also {
            it.putStringSet(PREFERENCE_KEY_STATS, stats)
            it.putInt(PREFERENCE_KEY_STAT_COUNT, statCount + 1)
            it.apply()
        }
    }

    fun putStats(stats: List<JsonObject>) {
        val statCount = statCount

        preferences.edit().also {
            it.putStringSet(PREFERENCE_KEY_STATS, stats.map { json -> GsonHolder.gson.toJson(json) }.toSet())
            it.putInt(PREFERENCE_KEY_STAT_COUNT, statCount + stats.size)
            it.apply()
        }
    }

    fun updateLastSentAt(ts: Long = System.currentTimeMillis()) {
        Logger.debug("updateLastSentAt()")
        val lastSentAt = lastSentAt

        // lastSentAt only moves forward, so an earlier or equal timestamp is ignored.
        if (lastSentAt >= ts) {
            return
        }

        preferences.edit().also {
            it.putLong(PREFERENCE_KEY_LAST_SENT_AT, ts)
            it.apply()
        }
    }

    companion object {
        private const val PREFERENCE_KEY_DEVICE_ID = "PREFERENCE_KEY_DEVICE_ID"
        private const val PREFERENCE_KEY_STATS = "PREFERENCE_KEY_STATS"
        private const val PREFERENCE_KEY_STAT_COUNT = "PREFERENCE_KEY_STAT_COUNT"
        private const val PREFERENCE_KEY_LAST_SENT_AT = "PREFERENCE_KEY_LAST_SENT_AT"
    }
}
