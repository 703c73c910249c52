/*
 * Request whose token is the current user's push-preference endpoint URL, with the user ID
 * URL-encoded into the endpoint's format string and fixed at construction.
 */
package pushrequest

import app.common.util.urlEncode
import chat.MultiParamsRequest
import user.User
import api.ApiEndpoint

class CurrentUserPushPreferenceRequest(
    private val currentUser: User?
) : MultiParamsRequest {

    private val url = String.format(
        ApiEndpoint.USERS_USERID_PUSHPREFERENCE.publicUrl(),
        channel?.userId.urlEncode()
    )

    override val channel: User?
        get() = currentUser

    override val token: String
        get() = url
}
