/*
 * Builds the TYPING_END payload from the channel URL and the time given by the caller, which is
 * sent unchanged.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

class TypingEndCommand(
    val channelUrl: String,
    val time: Long
) : Command(CommandType.TYPING_END) {
    /**
     * Same keys as TypingStartCommand; only the command type differs.
     */
    override fun getPayload(): JsonObject {
        return JsonObject().also {
            it.addProperty("channel_url", channelUrl)
            it.addProperty("time", time)
        }
    }
}
