/*
 * Contract for sending a request with an optional session key and getting JSON back.
 */
package app.net

import chat.Request
import com.sendbird.android.shadow.com.google.gson.JsonElement

interface ApiClient {
    fun send(request: Request, sessionKey: String?): JsonElement

    fun evictAll()
    fun cancelAll()
}
