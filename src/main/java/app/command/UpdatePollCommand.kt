/*
 * Parses an incoming UPDATE_POLL payload and keeps its "poll" field as a JsonObject. Every other
 * shape ends as null. Primitives are logged as errors, other exceptions are logged at debug level,
 * and a JSON null or a missing key is not logged at all.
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

class UpdatePollCommand(payload: String) : BaseError(CommandType.UPDATE_POLL, payload) {

    /**
     * Set once in init. It is null unless the payload holds a JSON object under "poll".
     */
    val poll: JsonObject?

    init {
        val payloadJson = payloadJson
        // Only a JSON object under "poll" is kept; anything else leaves the poll null
        poll = if (payloadJson.has("poll")) {
            try {
                val jsonElement = payloadJson.get("poll")
                if (jsonElement is JsonPrimitive) {
                    val jsonPrimitive = payloadJson.get("poll")
                    try {
                        // The subject is always JsonObject::class, so only the JsonObject branch
                        // can match. For a primitive such as "poll": 5, asJsonObject throws in
                        // Gson, so the inner catch handles it.
                        when (JsonObject::class) {
                            Byte::class -> jsonPrimitive.asByte as JsonObject
                            Short::class -> jsonPrimitive.asShort as JsonObject
                            Int::class -> jsonPrimitive.asInt as JsonObject
                            Long::class -> jsonPrimitive.asLong as JsonObject
                            Float::class -> jsonPrimitive.asFloat as JsonObject
                            Double::class -> jsonPrimitive.asDouble as JsonObject
                            BigDecimal::class -> jsonPrimitive.asBigDecimal as JsonObject
                            BigInteger::class -> jsonPrimitive.asBigInteger as JsonObject
                            Char::class -> jsonPrimitive.asCharacter as JsonObject
                            String::class -> jsonPrimitive.asString as JsonObject
                            Boolean::class -> jsonPrimitive.asBoolean as JsonObject
                            JsonObject::class -> jsonPrimitive.asJsonObject
                            JsonPrimitive::class -> jsonPrimitive.asJsonPrimitive as JsonObject
                            JsonArray::class -> jsonPrimitive.asJsonArray as JsonObject
                            JsonNull::class -> jsonPrimitive.asJsonNull as JsonObject
                            JsonElement::class -> jsonPrimitive as JsonObject
                            else -> null
                        }
                    } catch (ex: Exception) {
                        // A primitive poll value is logged as an error that names the expected
                        // JsonObject type and the actual value, for example 5. The poll is then
                        // left null.
                        if (jsonPrimitive !is JsonNull) Logger.error("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $jsonPrimitive")
                        null
                    }
                } else if (jsonElement is JsonObject) {
                    // An object value is the one case that produces a poll.
                    payloadJson.get("poll") as JsonObject
                } else if (jsonElement is JsonArray) {
                    // An array value ends in the outer catch below, so the poll stays null.
                    payloadJson.get("poll") as JsonObject
                } else {
                    null
                }
            } catch (ex: Exception) {
                // Exceptions outside the primitive branch are logged only at debug level, unlike
                // the error log used for primitives.
                Logger.debug(ex)
                null
            }
        } else {
            null
        }
    }
}
