/*
 * Reads the member fields from the same JSON the chat user is built from. toJson writes them on
 * top of the user's fields, so a serialized member reads back with the same state, role and mute
 * flag.
 */
package user

import app.chat.ChatClient
import app.chat2.ChatConfig
import channel.MemberRole
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import support.JsonSerializerAdapter

/**
 * A member of a group channel: a chat user with the member's "state" (joined or invited), "role" and "is_muted".
 */
class Member(context: ChatConfig, json: JsonObject) : User(context, json) {
    /**
     * Absent or non-primitive values take the defaults, "joined" here and false for is_muted. A
     * JSON null is not primitive, so it also gives the default.
     */
    var state: String = json.get("state")?.takeIf { it.isJsonPrimitive }?.asString ?: "joined"

    var role: MemberRole = MemberRole.fromValue(json.get("role")?.takeIf { it.isJsonPrimitive }?.asString)

    var isMuted: Boolean = json.get("is_muted")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("state", state)
        addProperty("role", role.value)
        addProperty("is_muted", isMuted)
    }

    class Adapter : JsonSerializerAdapter<Member>(serializer)

    companion object {
        val serializer = object : Deserializer<Member>() {
            override fun fromJson(jsonObject: JsonObject): Member = Member(ChatClient.getChatMain().config, jsonObject)

            override fun toJson(instance: Member): JsonObject = instance.toJson()
        }
    }
}
