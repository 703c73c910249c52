package cl

import app.channel.query.PackageItemMapper
import app.channel.query.ScheduledUserMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonObject
import support.GsonHolder

/**
 * What a scheduled message adds to a message: the params it was scheduled with, kept under
 * "scheduled_message_params" in the message's JSON.
 */
class MessageExtension(val params: PackageItemMapper?) {

    /** Writes the scheduled params into the message's JSON [obj]. */
    fun appendTo(obj: JsonObject) {
        params?.let { obj.add(KEY, GsonHolder.gson.toJsonTree(it)) }
    }

    companion object {
        private const val KEY = "scheduled_message_params"

        /** The extension of a message's JSON, or null when the message was not scheduled. */
        @JvmStatic
        fun fromJson(obj: JsonObject): MessageExtension? = obj.get(KEY)?.takeIf { it.isJsonObject }?.let {
            MessageExtension(GsonHolder.gson.fromJson(it, ScheduledUserMessageCreateParams::class.java))
        }
    }
}
