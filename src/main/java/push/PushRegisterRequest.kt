/*
 * Builds the request that registers a device push token for the current user. The URL is fixed at
 * construction from the endpoint, the encoded user id and the provider value. The JSON body
 * carries the token, the uniqueness flag and the always-push flag.
 */
package push

import api.ApiEndpoint
import com.sendbird.android.shadow.com.google.gson.JsonObject
import constant.PushProvider
import okhttp3.RequestBody
import chat.ThrowingRequest
import user.User
import app.common.util.UrlUtils
import app.common.util.toRequestBody

internal class PushRegisterRequest(
    val type: PushProvider,
    val pushToken: String,
    val isUnique: Boolean,
    val alwaysPushOn: Boolean,
    private val isInternal: Boolean,
    private val currentUser: User?
) : ThrowingRequest {

    // Built once when the request is created
    private val requestUrl: String = String.format(
        ApiEndpoint.USERS_USERID_PUSH_REGISTER.url(isInternal),
        UrlUtils.urlEncode(currentUser?.userId),
        type.value
    )

    override val channel: User?
        get() = currentUser

    /**
     * Internal registrations report as non-persistent; all others report as persistent.
     */
    override val isPersistent: Boolean
        get() = !isInternal

    override val token: String
        get() = requestUrl

    /**
     * A new JSON object is built on each access. GCM and both APNS types share one token field,
     * and HMS uses its own. The `when` has no else branch, so any new provider must be mapped here
     * before the code compiles.
     */
    override val body: RequestBody get() {
        val payload = JsonObject()
        // The token field name depends on the push provider
        val key = when (type) {
            PushProvider.GCM, PushProvider.APNS, PushProvider.APNS_VOIP -> "gcm_reg_token"
            PushProvider.HMS -> "huawei_device_token"
        }
        payload.addProperty(key, pushToken)

        payload.addProperty("is_unique", isUnique)
        payload.addProperty("always_push", alwaysPushOn)
        return payload.toRequestBody()
    }
}
