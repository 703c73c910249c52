/*
 * Builds the READ command payload, which holds only the URL of the channel to mark as read.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

class MarkAsReadCommand(
    val channelUrl: String
) : Command(CommandType.READ) {
    override fun getPayload(): JsonObject {
        return JsonObject().also {
            it.addProperty("channel_url", channelUrl)
        }
    }
}
