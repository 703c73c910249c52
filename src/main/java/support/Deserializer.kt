package support

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Base class responsible for translating domain objects to/from JSON.
 */
abstract class Deserializer<T> {

    /**
     * Convert JSON payload into domain object.
     */
    abstract fun fromJson(jsonObject: JsonObject): T

    /**
     * Convert domain object into JSON payload.
     */
    abstract fun toJson(instance: T): JsonObject

    /**
     * Deserialize byte array into object; null when there are no bytes or they cannot be parsed.
     *
     * @param masked passed on to [JsonBytesCodec.parseBytes]
     */
    fun deserialize(byteArray: ByteArray?, masked: Boolean = true): T? {
        // Null input returns null without calling the codec.
        byteArray ?: return null

        // A parse failure gives null. Exceptions thrown from fromJson are not caught and reach the
        // caller.
        val jsonObject = JsonBytesCodec.parseBytes(byteArray, masked)
            ?: return null

        return fromJson(jsonObject)
    }

    /**
     * Serialize object into byte array.
     */
    fun serialize(instance: T): ByteArray {
        // Always goes through toJson, so the byte form matches what fromJson reads back.
        return JsonBytesCodec.toBytes(toJson(instance))
    }
}
