/*
 * Builds the TYPING_START payload from the channel URL and the time given by the caller, which is
 * sent unchanged.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

class TypingStartCommand(
    val channelUrl: String,
    val time: Long
) : Command(CommandType.TYPING_START) {
    /**
     * Uses the same keys as TypingEndCommand, so only the command type tells the start and end
     * signals apart.
     */
    override fun getPayload(): JsonObject {
        return JsonObject().also {
            it.addProperty("channel_url", channelUrl)
            it.addProperty("time", time)
        }
    }
}
