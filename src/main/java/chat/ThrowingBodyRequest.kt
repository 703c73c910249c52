package chat

import okhttp3.RequestBody as ChannelUpdateAction
import com.sendbird.android.exception.SendbirdException as ChatException

internal interface ThrowingBodyRequest : Request {
    /**
     * Reading body may throw ChatException. Java callers see it declared on getBody().
     */
    @get:Throws(ChatException::class)
    val body: ChannelUpdateAction
}
