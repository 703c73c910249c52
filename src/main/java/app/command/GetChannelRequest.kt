package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

/** Enters an open channel (ENTR): the server answers with the channel's participant count. */
class GetChannelRequest(val channelUrl: String) : Command(CommandType.ENTER_CHANNEL) {
    override fun getPayload(): JsonObject = JsonObject().apply { addProperty("channel_url", channelUrl) }
}
