/*
 * Builds the exit-channel command, whose payload carries only the channel URL under channel_url.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

class ExitChannelCommand(
    val channelUrl: String
) : Command(
    type = CommandType.EXIT_CHANNEL
) {
    override fun getPayload(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
        }
    }
}
