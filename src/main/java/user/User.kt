/*
 * Builds a chat user from server JSON, turning each text field into "" when it is missing, JSON
 * null, an object or an array. toJson writes those strings back, so a missing field returns as "".
 * Users are equal by userId alone, and update changes only the display fields.
 */
package user

import app.chat.ChatClient
import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.Deserializer
import support.JsonSerializerAdapter

/**
 * A chat user as the server sends it: "user_id", "nickname" and "profile_url".
 */
open class User(val context: ChatConfig, json: JsonObject) {
    val userId: String = json.stringOrNull("user_id") ?: ""

    var nickname: String = json.stringOrNull("nickname") ?: ""

    var profileUrl: String = json.stringOrNull("profile_url") ?: ""

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
    }

    /** Takes [user]'s nickname and profile image, e.g. a channel member's newer ones. */
    fun update(user: User) {
        nickname = user.nickname
        profileUrl = user.profileUrl
    }

    /**
     * Nickname and profileUrl play no part, so two records of one user with different nicknames
     * are equal. Users whose user_id was absent all hold "" and are equal to each other.
     */
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User(userId='$userId', nickname='$nickname')"

    class Adapter : JsonSerializerAdapter<User>(serializer)

    companion object {
        val serializer = object : Deserializer<User>() {
            override fun fromJson(jsonObject: JsonObject): User =
                User(ChatClient.getChatMain().config, jsonObject)

            override fun toJson(instance: User): JsonObject = instance.toJson()
        }

        private fun JsonObject.stringOrNull(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString
    }
}
