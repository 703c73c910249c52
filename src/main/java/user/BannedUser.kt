/*
 * Adds a ban state to a chat user. The serializer reads the state from the same JSON as the user
 * fields, and toJson writes it back by enum name, so a written user reads back with the same
 * state.
 */
package user

import app.chat.ChatClient
import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import support.JsonSerializerAdapter

/** A user banned or muted in a channel; [banState] says which ("ban_state" in its JSON). */
class BannedUser(context: ChatConfig, json: JsonObject, val banState: BanState) : User(context, json) {

    override fun toJson(): JsonObject = super.toJson().apply { addProperty("ban_state", banState.name) }

    class Adapter : JsonSerializerAdapter<BannedUser>(serializer)

    companion object {
        val serializer = object : Deserializer<BannedUser>() {
            override fun fromJson(jsonObject: JsonObject): BannedUser {
                // A missing, non-primitive or unmatched value falls back to BANNED below. Matching
                // uses the exact enum name, so "muted" in lower case also gives BANNED.
                val state = jsonObject.get("ban_state")?.takeIf { it.isJsonPrimitive }?.asString
                return BannedUser(
                    ChatClient.getChatMain().config,
                    jsonObject,
                    BanState.values().find { it.name == state } ?: BanState.BANNED
                )
            }

            override fun toJson(instance: BannedUser): JsonObject = instance.toJson()
        }
    }
}
