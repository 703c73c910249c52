package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import chat.MultiParamsRequest
import user.User

internal class MuteStatusRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val currentUser: User?
) : MultiParamsRequest {
    // Endpoint path with the encoded channel URL and the current user's id filled in
    override val token: String = String.format(
        if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl() else
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl(),
        UrlUtils.urlEncode(channelUrl),
        UrlUtils.urlEncode(channel?.userId)
    )

    /**
     * Called while token is built, so currentUser's userId fixes the path at construction.
     */
    override val channel: User? get() {
        return currentUser
    }
}
