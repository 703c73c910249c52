package adapter

import app.common.util.Either
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonDeserializationContext
import com.sendbird.android.shadow.com.google.gson.JsonDeserializer
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonSerializationContext
import com.sendbird.android.shadow.com.google.gson.JsonSerializer
import user.User
import java.lang.reflect.Type

/**
 * A message's mentions as params hold them: mentioned users are written as an array of user objects, mentioned
 * user ids as an array of strings; an array of objects reads back as users, any other array as ids.
 */
class MentionsTypeAdapter : JsonSerializer<Either<List<User>, List<String>>>, JsonDeserializer<Either<List<User>, List<String>>> {

    override fun serialize(src: Either<List<User>, List<String>>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonArray().also { array ->
            when (src) {
                is Either.Left -> src.value.forEach { array.add(it.toJson()) }
                is Either.Right -> src.value.forEach { array.add(it) }
            }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Either<List<User>, List<String>>? {
        val array = json.takeIf { it.isJsonArray }?.asJsonArray ?: return null
        return if (array.any { it.isJsonObject }) {
            Either.Left(array.filter { it.isJsonObject }.map { User.serializer.fromJson(it.asJsonObject) })
        } else {
            Either.Right(array.filter { it.isJsonPrimitive }.map { it.asString })
        }
    }
}
