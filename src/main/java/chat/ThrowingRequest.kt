package chat

import api.ChannelUpdateAction
import exception.ChatException

internal interface ThrowingRequest : Request {
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
