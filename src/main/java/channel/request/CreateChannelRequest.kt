/*
 * Builds the JSON body for creating a group channel at the public group-channels endpoint. User
 * ids come from params.users, the current user's id is added by ListUtils.appendCurrentUserId, and
 * duplicates are then removed. All other fields are copied from params through putAnyValue. The
 * cover is sent as a URL string rather than as a file.
 */
package channel.request

import api.ApiEndpoint
import app.channel.query.ChannelQueryParams
import app.common.util.ListUtils
import app.common.util.putAnyValue
import app.common.util.resolveList
import app.common.util.toJsonArray
import app.common.util.toRequestBody
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import user.User

internal class CreateChannelRequest(
    private val params: ChannelQueryParams,
    private val coverUrl: String?,
    private val currentUser: User?,
) : ThrowingRequest {
    private val channelUrl = ApiEndpoint.GROUPCHANNELS.publicUrl()

    override val token: String get() = channelUrl

    override val channel: User? get() = currentUser

    override val body: RequestBody get() {
        val obj = JsonObject()
        // distinct keeps the first occurrence of each id in its original order, so the list a, b,
        // a, b becomes a, b. This means the current user is listed only once, even if it was
        // already among params.users.
        val userIds = ListUtils.appendCurrentUserId(
            params.users.resolveList { it.userId }
        ).distinct()
        // The null argument and the safe call let operatorUserIds stay null. That null value is
        // then handed to putAnyValue for operator_ids.
        val operatorUserIds = params.operatorUsers.resolveList(null) { it.userId }?.distinct()

        obj.add("user_ids", userIds.toJsonArray())
        obj.putAnyValue("operator_ids", operatorUserIds)
        obj.putAnyValue("is_super", params.isSuper)
        obj.putAnyValue("is_broadcast", params.isBroadcast)
        obj.putAnyValue("is_exclusive", params.isExclusive)
        obj.putAnyValue("is_public", params.isPublic)
        obj.putAnyValue("is_ephemeral", params.isEphemeral)
        obj.putAnyValue("is_distinct", params.isDistinct)
        obj.putAnyValue("is_discoverable", params.isDiscoverable)
        obj.putAnyValue("channel_url", params.channelUrl)
        obj.putAnyValue("name", params.name)
        obj.putAnyValue("cover_url", coverUrl)
        obj.putAnyValue("data", params.data)
        obj.putAnyValue("custom_type", params.customType)
        obj.putAnyValue("access_code", params.accessCode)
        obj.putAnyValue("strict", params.strict)
        obj.putAnyValue("message_survival_seconds", params.messageSurvivalSeconds)
        // The body is rebuilt from params each time it is read, so changes to params before
        // sending are included.
        return obj.toRequestBody()
    }
}
