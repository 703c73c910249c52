package app.chat

import com.sendbird.android.shadow.com.google.gson.JsonObject

/** The application's settings in the server's login answer: its "flags". */
class Preferences(json: JsonObject) {
    val flags: List<String> =
        json.getAsJsonArray("flags")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList()
}
