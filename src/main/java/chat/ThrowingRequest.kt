package chat

import okhttp3.RequestBody as ChannelUpdateAction
import com.sendbird.android.exception.SendbirdException as ChatException

internal interface ThrowingRequest : Request {
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
