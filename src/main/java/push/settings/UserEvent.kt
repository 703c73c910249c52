package push.settings

import app.chat2.ChatConfig
import com.sendbird.android.shadow.com.google.gson.JsonObject

/** An event about users (USEV), such as a block or unblock: its category code and data. */
class UserEvent(val context: ChatConfig, json: JsonObject) {
    val category: Int = json.get("cat")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    val data: JsonObject = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
}
