package api

import app.common.util.UrlUtils
import app.common.util.toRequestBody
import app.listener.SessionHandler
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import user.User

/**
 * Asks the API for a new session key for [currentUser] with the access token (POST
 * users/{user_id}/session_key); the answer's "key" is the new key. Sent without the expired key.
 */
internal class RefreshSessionKeyRequest(
    private val appId: String,
    private val accessToken: String?,
    private val sessionHandler: SessionHandler?,
    private val currentUser: User
) : ThrowingRequest {
    override val token: String =
        "/v3/users/" + UrlUtils.urlEncode(currentUser.userId) + "/session_key"

    override val channel: User get() = currentUser

    override val isRetryable: Boolean get() = false

    override val body: RequestBody
        get() = JsonObject().apply {
            addProperty("app_id", appId)
            accessToken?.let { addProperty("access_token", it) }
            // An app with a session handler can renew keys, so it asks for an expiring one.
            addProperty("expiring_session", sessionHandler != null)
        }.toRequestBody()
}
