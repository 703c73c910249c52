/*
 * Request to the current user's push-preference endpoint that carries do-not-disturb settings: an
 * on/off flag, a start and end time given as hour and minute, and a timezone, all sent as a JSON
 * body.
 */
package pushrequest

import app.common.util.urlEncode
import app.common.util.toRequestBody
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import user.User
import okhttp3.RequestBody
import api.ApiEndpoint

class DoNotDisturbRequest(
    val isEnabled: Boolean,
    val startHour: Int, val startMin: Int,
    val endHour: Int, val endMin: Int,
    val timezone: String,
    private val currentUser: User?
) : ThrowingBodyRequest {

    /**
     * Computed once at construction; channel returns currentUser, so a null user passes a null
     * userId to urlEncode.
     */
    private val url = String.format(
        ApiEndpoint.USERS_USERID_PUSHPREFERENCE.publicUrl(),
        channel?.userId.urlEncode()
    )

    override val channel: User?
        get() = currentUser

    override val token: String
        get() = url

    /**
     * The JSON is rebuilt from the constructor values on every read, so each access yields a new
     * RequestBody.
     */
    override val body: RequestBody
        get() = JsonObject().apply {
            addProperty("do_not_disturb", isEnabled)
            addProperty("start_hour", startHour)
            addProperty("start_min", startMin)
            addProperty("end_hour", endHour)
            addProperty("end_min", endMin)
            addProperty("timezone", timezone)
        }.toRequestBody()
}
