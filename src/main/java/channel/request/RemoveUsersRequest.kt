/*
 * Builds the operator-remove call on the same URL as the add request, but the ids travel as the
 * multi-valued "operator_ids" parameter from getMultiParams, and the payload is an empty JSON
 * object.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import chat.ParamsRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import user.User

/**
 * Takes the operator role from [userIds] (DELETE .../operators?operator_ids=...), on the open-channel or
 * group-channel endpoint as [isOpenChannel] says.
 */
internal class RemoveUsersRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val userIds: Collection<String>,
    private val currentUser: User?,
) : ParamsRequest {
    /**
     * The channel URL is encoded by UrlUtils.urlEncode and placed in the endpoint template once,
     * when the request is built.
     */
    override val token: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS).publicUrl(),
        UrlUtils.urlEncode(channelUrl)
    )

    /**
     * The current user passed in, possibly null.
     */
    override val channel: User? get() = currentUser

    /**
     * One key maps to every id. The ParamsRequest handling decides how the ids are written into
     * the query.
     */
    override fun getMultiParams(): Map<String, Collection<String>> = mapOf("operator_ids" to userIds.toList())

    /**
     * A new empty JSON object on each call. The ids go only in the parameters.
     */
    override fun getPayload(): RequestBody = JsonObject().toRequestBody()
}
