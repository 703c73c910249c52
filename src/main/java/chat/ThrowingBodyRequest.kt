package chat

import api.ChannelUpdateAction
import app.common.util.ChatException

internal interface ThrowingBodyRequest : Request {
    /**
     * Reading body may throw ChatException. Java callers see it declared on getBody().
     */
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
