/*
 * Builds the operator-add call: the URL is fixed once at construction from the channel kind and
 * channel URL, while the JSON body is rebuilt from the user ids each time it is read.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.toJsonArray
import app.common.util.toRequestBody
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import user.User

/**
 * Makes [userIds] operators of the channel (POST .../operators with "operator_ids"), on the open-channel or
 * group-channel endpoint as [isOpenChannel] says.
 */
internal class AddUsersRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val userIds: Collection<String>,
    private val currentUser: User?,
) : ThrowingRequest {
    /**
     * String.format puts the channel URL into the endpoint's placeholder after UrlUtils.urlEncode,
     * so this instance always targets one channel kind and URL.
     */
    override val token: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS).publicUrl(),
        UrlUtils.urlEncode(channelUrl)
    )

    /**
     * Returns the current user given at construction, which may be null.
     */
    override val channel: User? get() = currentUser

    /**
     * Built anew on every read, with the ids in the order the collection iterates.
     */
    override val body: RequestBody
        get() = JsonObject().apply { add("operator_ids", userIds.toList().toJsonArray()) }.toRequestBody()
}
