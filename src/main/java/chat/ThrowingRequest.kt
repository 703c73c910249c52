package chat

import api.ChannelUpdateAction
import com.sendbird.android.exception.SendbirdException as ChatException

internal interface ThrowingRequest : Request {
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
