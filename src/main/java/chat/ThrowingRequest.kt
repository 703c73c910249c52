package chat

import api.ChannelUpdateAction
import app.common.util.ChatException

internal interface ThrowingRequest : Request {
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
