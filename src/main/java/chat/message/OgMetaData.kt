/*
 * Reads four optional preview fields from the "og_tag" JSON. Each is null when absent or not a
 * plain value, and toJson writes back only the non-null ones, so missing fields stay missing.
 */
package chat.message

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * The Open Graph preview of a link in a message ("og_tag"): its URL, title, description and image.
 */
class OgMetaData(json: JsonObject) {
    val url: String? = json.string("og:url")
    val title: String? = json.string("og:title")
    val description: String? = json.string("og:description")
    /**
     * The image URL sits one level down, as {"og:image":{"url":...}}. If "og:image" is not an
     * object, the result is null.
     */
    val imageUrl: String? = json.get("og:image")?.takeIf { it.isJsonObject }?.asJsonObject?.string("url")

    fun toJson(): JsonObject = JsonObject().also { obj ->
        url?.let { obj.addProperty("og:url", it) }
        title?.let { obj.addProperty("og:title", it) }
        description?.let { obj.addProperty("og:description", it) }
        imageUrl?.let { obj.add("og:image", JsonObject().apply { addProperty("url", it) }) }
    }

    override fun toString(): String = "OgMetaData(url=$url, title=$title, description=$description, imageUrl=$imageUrl)"

    private companion object {
        /**
         * A missing key, a JSON null, an object or an array all give null.
         */
        fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    }
}
