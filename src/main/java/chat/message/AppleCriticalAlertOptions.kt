/*
 * Holds a critical alert's name and volume and converts them to and from a JsonObject. fromJson
 * uses the constructor's own defaults, "default" and 1.0, for any value it cannot read.
 */
package chat.message

import app.common.util.HashUtils
import app.common.util.getOrNull
import com.sendbird.android.shadow.com.google.gson.JsonObject

class AppleCriticalAlertOptions @JvmOverloads internal constructor(
    private val name: String = "default",
    private val volume: Double = 1.0
) {
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("name", name)
        json.addProperty("volume", volume)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppleCriticalAlertOptions) {
            return false
        }
        val options = other
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike the
        // == operator on doubles.
        return java.lang.Double.compare(options.volume, volume) == 0 &&
                (name == options.name)
    }

    override fun hashCode(): Int {
        return HashUtils.hash(name, volume)
    }

    override fun toString(): String {
        return "AppleCriticalAlertOptions{" +
                "name='" + name + '\'' +
                ", volume=" + volume +
                '}'
    }

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JsonObject): AppleCriticalAlertOptions {
            // If getOrNull gives null for name and 0.5 for volume, the result is name "default"
            // with volume 0.5.
            val name: String = jsonObject.getOrNull<String>("name") ?: "default"
            val volume: Double = jsonObject.getOrNull<Double>("volume") ?: 1.0
            return AppleCriticalAlertOptions(name, volume)
        }
    }
}
