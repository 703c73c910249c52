/*
 * Holds one metadata key and its string values. Equality and hashing go by both. toJson writes the
 * object that the Deserializer in the companion reads back, and Adapter hands that Deserializer to
 * JsonSerializerAdapter.
 */
package chat.message

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import support.JsonSerializerAdapter

/** One of a message's metadata arrays: a [key] and its values ("key", "value"). */
class MetaArray(val key: String, value: List<String> = emptyList()) {
    /**
     * toList makes a new list, so later changes to the caller's list leave this one unchanged.
     */
    val value: List<String> = value.toList()

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("key", key)
        add("value", JsonArray().apply { value.forEach { add(it) } })
    }

    /**
     * Values are compared in order: ["a","b"] and ["b","a"] under the same key are not equal.
     */
    override fun equals(other: Any?): Boolean = other is MetaArray && other.key == key && other.value == value

    /**
     * Uses the same two fields as equals, so equal arrays give equal hashes.
     */
    override fun hashCode(): Int = 31 * key.hashCode() + value.hashCode()

    override fun toString(): String = "MetaArray(key='$key', value=$value)"

    class Adapter : JsonSerializerAdapter<MetaArray>(serializer)

    companion object {
        val serializer = object : Deserializer<MetaArray>() {
            // A missing or non-primitive "key" reads as "". Non-primitive elements of "value" are
            // dropped, and a missing "value" gives an empty list.
            override fun fromJson(jsonObject: JsonObject): MetaArray = MetaArray(
                jsonObject.get("key")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                jsonObject.getAsJsonArray("value")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }
                    ?: emptyList()
            )

            // Writing delegates to the instance's own toJson, so both paths produce the same
            // shape.
            override fun toJson(instance: MetaArray): JsonObject = instance.toJson()
        }
    }
}
