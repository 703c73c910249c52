package user

import app.chat.ChatClient
import app.chat2.ChatConfig
import channel.MemberRole
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import support.JsonSerializerAdapter

/** The sender of a message, with the [role] it had in the channel ("role" in its JSON). */
class MessageRecord(context: ChatConfig, json: JsonObject, val role: MemberRole) : User(context, json) {

    override fun toJson(): JsonObject = super.toJson().apply { addProperty("role", role.value) }

    class Adapter : JsonSerializerAdapter<MessageRecord>(serializer)

    companion object {
        /** The sender record of a message that [user] sends with [role]; null without a user. */
        fun createFrom(user: User?, role: MemberRole): MessageRecord? =
            user?.let { MessageRecord(it.context, it.toJson(), role) }

        val serializer = object : Deserializer<MessageRecord>() {
            override fun fromJson(jsonObject: JsonObject): MessageRecord = MessageRecord(
                ChatClient.getChatMain().config,
                jsonObject,
                MemberRole.fromValue(jsonObject.get("role")?.takeIf { it.isJsonPrimitive }?.asString)
            )

            override fun toJson(instance: MessageRecord): JsonObject = instance.toJson()
        }
    }
}
