package chat.message

import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * A plugin's content attached to a user message ("plugins"): the plugin's type and vendor and its detail object.
 */
class MessagePlugin(val type: String, val vendor: String, val detail: JsonObject) {

    fun toJson(): JsonObject = JsonObject().also {
        it.addProperty("type", type)
        it.addProperty("vendor", vendor)
        it.add("detail", detail)
    }

    override fun toString(): String = "MessagePlugin(type='$type', vendor='$vendor', detail=$detail)"

    companion object {
        /** From one element of the "plugins" array; a missing field reads as empty. */
        @JvmStatic
        fun fromJson(element: JsonElement): MessagePlugin {
            val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            return MessagePlugin(
                obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                obj.get("vendor")?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                obj.get("detail")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject(),
            )
        }
    }
}
