/*
 * Lets Gson handle a type through a Deserializer by routing Gson's serialize and deserialize
 * callbacks to its toJson and fromJson. Register it as a type adapter for T.
 */
package support

import com.sendbird.android.shadow.com.google.gson.JsonDeserializationContext
import com.sendbird.android.shadow.com.google.gson.JsonDeserializer
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonParseException
import com.sendbird.android.shadow.com.google.gson.JsonSerializationContext
import com.sendbird.android.shadow.com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Adapter bridging [Deserializer] to Gson serialization system.
 *
 * @param serializer domain logic implementation
 */
open class JsonSerializerAdapter<T>(
    private val serializer: Deserializer<T>
) : JsonSerializer<T>, JsonDeserializer<T> {

    override fun serialize(
        user: T,
        type: Type,
        jsonSerializationContext: JsonSerializationContext
    ): JsonElement {
        // The type and the context are not used, so the output is exactly what toJson builds.
        return serializer.toJson(user)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): T {
        // asJsonObject throws IllegalStateException when the element is not a JSON object, such as
        // an array, a primitive or JSON null.
        return serializer.fromJson(jsonElement.asJsonObject)
    }
}
