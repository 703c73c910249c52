/*
 * Gson serializer and deserializer pair for Either. The two value types are taken by reflection
 * from the concrete subclass, so each side's value is written and read through the Gson context
 * with its declared type, and any adapter registered for that type applies.
 */
package adapter

import app.common.util.Either
import com.sendbird.android.shadow.com.google.gson.JsonDeserializationContext
import com.sendbird.android.shadow.com.google.gson.JsonDeserializer
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonSerializationContext
import com.sendbird.android.shadow.com.google.gson.JsonSerializer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Writes an [Either] as {"left": value} or {"right": value} and reads it back; a subclass names the two types
 * (e.g. `EitherAdapter<String, File>`), which the values are read as.
 */
abstract class EitherAdapter<A, B> : JsonSerializer<Either<A, B>>, JsonDeserializer<Either<A, B>> {

    /**
     * Index 0 is A and index 1 is B, read once per instance. They are right only when the runtime
     * class extends EitherAdapter directly with concrete arguments; otherwise the cast can fail or
     * an intermediate class's arguments are read.
     */
    private val sides: Array<Type> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    override fun serialize(src: Either<A, B>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().also {
            // Exactly one key is written per value, and the value is serialized with the Type from
            // sides rather than its runtime class.
            when (src) {
                is Either.Left -> it.add(LEFT, context.serialize(src.value, sides[0]))
                is Either.Right -> it.add(RIGHT, context.serialize(src.value, sides[1]))
            }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Either<A, B>? {
        // Anything other than a JSON object, JSON null included, becomes null rather than an
        // error.
        val obj = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // left is checked first, so {"left":"a","right":"b"} reads as Left("a"). An object with
        // neither key gives null.
        return when {
            obj.has(LEFT) -> Either.Left(context.deserialize<A>(obj.get(LEFT), sides[0]))
            obj.has(RIGHT) -> Either.Right(context.deserialize<B>(obj.get(RIGHT), sides[1]))
            else -> null
        }
    }

    private companion object {
        const val LEFT = "left"
        const val RIGHT = "right"
    }
}
