/*
 * Base of all stats: the timestamp is fixed at construction, and toJson writes the type and
 * timestamp for subclasses to extend.
 */
package app.stats

import com.sendbird.android.shadow.com.google.gson.JsonObject

internal sealed class Stat(val type: StatType, val timestamp: Long = System.currentTimeMillis()) {
    open fun toJson(): JsonObject {
        return JsonObject().also {
            it.addProperty("stat_type", this.type.value)
            it.addProperty("ts", this.timestamp)
        }
    }
}
