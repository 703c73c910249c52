/*
 * Describes the request that removes one push token for the current user. The public-endpoint URL
 * carries the encoded user id, the provider value and the encoded token, so the payload is just an
 * empty JSON object.
 */
package push

import api.ApiEndpoint
import com.sendbird.android.shadow.com.google.gson.JsonObject
import constant.PushProvider
import okhttp3.RequestBody
import chat.ParamsRequest
import user.User
import app.common.util.UrlUtils
import app.common.util.toRequestBody

internal class PushUnregisterRequest(
    private val type: PushProvider,
    private val pushToken: String,
    private val currentUser: User?
) : ParamsRequest {

    // Built once when the request is created
    private val requestUrl: String = String.format(
        ApiEndpoint.USERS_USERID_PUSH_UNREGISTER.publicUrl(),
        UrlUtils.urlEncode(currentUser?.userId),
        type.value,
        UrlUtils.urlEncode(pushToken)
    )

    override val channel: User?
        get() = currentUser

    /**
     * The prebuilt URL also serves as the request's token.
     */
    override val token: String
        get() = requestUrl

    override fun getPayload(): RequestBody {
        return JsonObject().toRequestBody()
    }
}
