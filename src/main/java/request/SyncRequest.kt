package request

import app.chat.ChatClient
import app.net.RequestProfile
import chat.MultiParamsRequest
import user.User

/**
 * Sent once a connection is made, on each HTTP client profile: fetches the current user, which
 * opens that client's connection to the API for the calls that follow.
 */
internal class SyncRequest(private val profile: RequestProfile) : MultiParamsRequest {
    private val user: User? = ChatClient.getCurrentUser()

    override val token: String = "/v3/users/" + (app.common.util.UrlUtils.urlEncode(user?.userId) ?: "")

    override val channel: User? get() = user

    override val options: RequestProfile get() = profile
}
