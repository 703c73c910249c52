/*
 * Parses an incoming READ payload and reads its "ts" field into a Long timestamp. Any failure
 * along the way becomes null, which then falls back to 0. For example, "ts": 42 gives 42, "ts":
 * "42" also gives 42, and "ts": null or a missing key gives 0.
 */
package app.command

import chat.CommandType
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

class ReadCommand(payload: String) : BaseError(CommandType.READ, payload) {
    /**
     * Holds the value of "ts", or 0 when it cannot be read.
     */
    private val timestamp: Long

    init {
        val payloadJson = payloadJson
        // A JSON null under "ts" is a JsonNull, which is neither a primitive, an object nor an
        // array. It takes the final else branch and yields null without logging.
        val ts = if (payloadJson.has("ts")) {
            try {
                val jsonElement = payloadJson.get("ts")
                if (jsonElement is JsonPrimitive) {
                    val jsonPrimitive = payloadJson.get("ts")
                    try {
                        // The subject is always Long::class, so only the Long branch can match and
                        // the value is read with asLong. A numeric string such as "42" parses to
                        // 42. A string such as "abc" makes asLong throw, so the inner catch
                        // handles it.
                        when (Long::class) {
                            Byte::class -> jsonPrimitive.asByte as Long
                            Short::class -> jsonPrimitive.asShort as Long
                            Int::class -> jsonPrimitive.asInt as Long
                            Long::class -> jsonPrimitive.asLong
                            Float::class -> jsonPrimitive.asFloat as Long
                            Double::class -> jsonPrimitive.asDouble as Long
                            BigDecimal::class -> jsonPrimitive.asBigDecimal as Long
                            BigInteger::class -> jsonPrimitive.asBigInteger as Long
                            Char::class -> jsonPrimitive.asCharacter as Long
                            String::class -> jsonPrimitive.asString as Long
                            Boolean::class -> jsonPrimitive.asBoolean as Long
                            JsonObject::class -> jsonPrimitive.asJsonObject as Long
                            JsonPrimitive::class -> jsonPrimitive.asJsonPrimitive as Long
                            JsonArray::class -> jsonPrimitive.asJsonArray as Long
                            JsonNull::class -> jsonPrimitive.asJsonNull as Long
                            JsonElement::class -> jsonPrimitive as Long
                            else -> null
                        }
                    } catch (ex: Exception) {
                        // A primitive that cannot be read as a Long is logged as an error that
                        // names the expected Long type and the actual value. The result is then
                        // null.
                        if (jsonPrimitive !is JsonNull) Logger.error("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $jsonPrimitive")
                        null
                    }
                } else if (jsonElement is JsonObject) {
                    payloadJson.get("ts") as Long
                } else if (jsonElement is JsonArray) {
                    payloadJson.get("ts") as Long
                } else {
                    null
                }
            } catch (ex: Exception) {
                // Any other exception while reading "ts", including one from an object or array
                // value, is logged at debug level and yields null.
                Logger.debug(ex)
                null
            }
        } else {
            null
        }

        // Missing or unreadable "ts" falls back to 0
        timestamp = ts ?: 0
    }
}
