/*
 * Describes the request for the current user's push settings. The URL is fixed at construction
 * from the public endpoint and the encoded user id, and the payload is always an empty JSON
 * object.
 */
package push

import api.ApiEndpoint
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import chat.ParamsRequest
import user.User
import app.common.util.UrlUtils
import app.common.util.toRequestBody

internal class PushSettingsRequest(
    private val currentUser: User?
) : ParamsRequest {

    // Built once when the request is created
    private val requestUrl: String = String.format(
        ApiEndpoint.USERS_USERID_PUSH.publicUrl(),
        UrlUtils.urlEncode(currentUser?.userId)
    )

    override val channel: User?
        get() = currentUser

    override val token: String
        get() = requestUrl

    override fun getPayload(): RequestBody {
        return JsonObject().toRequestBody()
    }
}
