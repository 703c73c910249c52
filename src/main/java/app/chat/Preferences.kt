package app.chat

import com.sendbird.android.shadow.com.google.gson.JsonObject

/** The application's settings in the server's login answer: its "flags" and its file size limit in bytes ("upload_size_limit", no limit when absent). */
class Preferences(json: JsonObject) {
    val flags: List<String> =
        json.getAsJsonArray("flags")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList()

    val uploadSizeLimit: Long = json.get("upload_size_limit")?.takeIf { it.isJsonPrimitive }?.asLong ?: Long.MAX_VALUE
}
