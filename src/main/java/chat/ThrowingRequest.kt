/*
 * Adds a request body whose getter is declared to throw SendbirdException, so Java callers must
 * handle it.
 */
package chat

import okhttp3.RequestBody
import com.sendbird.android.exception.SendbirdException

internal interface ThrowingRequest : Request {
    @get:Throws(SendbirdException::class)
    val body: RequestBody
}
