package channel

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * A group channel of the chat engine, as the server sends it: its URL ("channel_url"), name ("name"),
 * cover image ("cover_url"), members' nicknames ("members") and member count ("member_count").
 */
class GroupChannel(obj: JsonObject) {

    val url: String = obj.stringOrEmpty("channel_url")

    var name: String = obj.stringOrEmpty("name")
        private set

    var coverUrl: String = obj.stringOrEmpty("cover_url")
        private set

    val memberNicknames: List<String> = obj.getAsJsonArray("members")
        ?.mapNotNull { it.takeIf { m -> m.isJsonObject }?.asJsonObject?.stringOrEmpty("nickname") }
        .orEmpty()

    val memberCount: Int = obj.get("member_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: memberNicknames.size

    /** When the member gets a push for the channel's messages; [value] is the server's name. */
    enum class PushTriggerOption(val value: String) {
        DEFAULT("default"),
        ALL("all"),
        OFF("off"),
        MENTION_ONLY("mention_only"),
    }

    private companion object {
        fun JsonObject.stringOrEmpty(key: String): String =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    }
}
