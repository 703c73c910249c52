package chat

import okhttp3.RequestBody
import com.sendbird.android.exception.SendbirdException

internal interface ThrowingBodyRequest : Request {
    /**
     * Reading body may throw SendbirdException. Java callers see it declared on getBody().
     */
    @get:Throws(SendbirdException::class)
    val body: RequestBody
}
