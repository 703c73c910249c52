package app.common.util

import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import support.GsonHolder

fun expectedValueMessage(type: String, key: String, jsonObject: JsonObject): String {
    return formatExpectedValueError(type, key, jsonObject)
}

fun JsonObject.putAnyValue(key: String, value: Any?) {
    // Null and unsupported types are skipped, so the key stays absent, or keeps any value it
    // already had.
    when (value) {
        is Number -> this.addProperty(key, value)
        is String -> this.addProperty(key, value)
        is Boolean -> this.addProperty(key, value)
        is Char -> this.addProperty(key, value)
        is Collection<*> -> this.add(key, value.toJsonArray())
        is Map<*, *> -> this.add(key, value.toJsonObject())
        is JsonElement -> this.add(key, value)
        else -> { /* no-op */ }
    }
}

fun JsonObject.putNonEmptyString(key: String, value: String?) {
    // Null and "" both skip the put, so the key is never written with an empty string.
    if (!value.isNullOrEmpty()) this.putAnyValue(key, value)
}

fun JsonObject.putNonEmptyCollection(key: String, value: Collection<*>?) {
    if (!value.isNullOrEmpty()) this.putAnyValue(key, value)
}

fun JsonObject.putNonEmptyMap(key: String, value: Map<*, *>?) {
    if (!value.isNullOrEmpty()) this.putAnyValue(key, value)
}

fun JsonArray.isNotEmptyArray(): Boolean {
    return !this.isEmpty
}

private fun formatExpectedValueError(type: String, key: String, jsonObject: JsonObject): String {
    return "Expected $type value with key=$key in $jsonObject."
}

/**
 * Parses the string as a JsonObject.
 * This method assumes the string is in json format,
 * and returns null if the parsing fails.
 */
fun String.parseJsonObjectOrNull(): JsonObject? =
    try {
        // A well-formed array or primitive also yields null, because asJsonObject throws when the
        // root is not an object.
        JsonParser.parseString(this).asJsonObject
    } catch (e: Exception) {
        null
    }

/**
 * Convenience method for converting a json object to a json string.
 */
fun JsonElement.toJsonString(): String {
    // Logs the whole element, so large payloads produce large log lines.
    Logger.dev("toJson: $this")
    return GsonHolder.gson.toJson(this)
}

fun Collection<*>.toJsonArray(): JsonArray {
    val jsonArray = JsonArray()
    // Nulls and unsupported element types are dropped, so the array can be shorter than the
    // collection.
    this.forEach { elem ->
        when (elem) {
            is Char -> jsonArray.add(elem)
            is String -> jsonArray.add(elem)
            is Number -> jsonArray.add(elem)
            is Boolean -> jsonArray.add(elem)
            is JsonElement -> jsonArray.add(elem)
        }
    }
    return jsonArray
}

fun Map<*, *>.toJsonObject(): JsonObject {
    val jsonObject = JsonObject()
    // Keys go through toString, so a null key becomes "null", and keys with equal strings
    // overwrite earlier ones.
    this.forEach { (k, v) -> jsonObject.putAnyValue(k.toString(), v) }
    return jsonObject
}

/**
 * Converts a json object to a request body.
 */

fun JsonElement.toRequestBody(): RequestBody {
    Logger.dev("Request body: $this")
    return GsonHolder.gson.toJson(this)
        .toRequestBody(jsonMediaType)
}

/**
 * Reads [key] as [T] (String, Boolean, Int, Long, Double, Float, JsonObject or JsonArray); null when the key is
 * absent, JSON null, or of another kind.
 */
internal inline fun <reified T> JsonObject.getOrNull(key: String): T? {
    val element = get(key)?.takeIf { !it.isJsonNull } ?: return null
    return try {
        when (T::class) {
            String::class -> element.asString as T
            Boolean::class -> element.asBoolean as T
            Int::class -> element.asInt as T
            Long::class -> element.asLong as T
            Double::class -> element.asDouble as T
            Float::class -> element.asFloat as T
            JsonObject::class -> element.asJsonObject as T
            JsonArray::class -> element.asJsonArray as T
            else -> element as? T
        }
    } catch (e: Exception) {
        Logger.warn("Json parse expected : ${T::class.java.simpleName}, actual: $element")
        null
    }
}

/** Puts [value] under [key] as putAnyValue does, unless it is null. */
fun JsonObject.addIfNotNull(key: String, value: Any?) {
    if (value != null) putAnyValue(key, value)
}

/** Puts [value] under [key] unless it is null. */
fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    if (value != null) this[key] = value
}

/** This element as [T] (String, Boolean, Int, Long or Double); null when it is JSON null or of another kind. */
internal inline fun <reified T> JsonElement.getAsOrNull(): T? {
    if (isJsonNull || !isJsonPrimitive) return null
    return try {
        when (T::class) {
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Double::class -> asDouble as T
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
