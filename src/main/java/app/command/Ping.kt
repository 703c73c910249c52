package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

/** Keeps the socket alive; the server answers with PONG. [active] tells whether the app is in use. */
class Ping(val active: Boolean) : Command(CommandType.PING) {
    override fun getPayload(): JsonObject = JsonObject().apply {
        addProperty("id", System.currentTimeMillis())
        addProperty("active", if (active) 1 else 0)
    }
}
