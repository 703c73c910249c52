package openchannel

import api.ApiEndpoint
import app.common.util.UrlUtils
import chat.MultiParamsRequest

/**
 * Request for **a specific open channel by its unique URL**.
 *
 * The API endpoint is constructed based on the provided [channelUrl] and the scope
 * ([isInternal] - determines the access level for the request path).
 *
 * The request is persistent only when [isInternal] is false.
 */
class OpenChannelUrlRequest internal constructor(
    channelUrl: String,
    isInternal: Boolean
) : MultiParamsRequest {
    /**
     * The channel URL is encoded before it is placed into the endpoint template.
     */
    override val token: String  = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.url(isInternal),
        UrlUtils.urlEncode(channelUrl)
    )

    override val isTimedOut: Boolean = false
    /**
     * The request is persistent only for the non-internal scope.
     */
    override val isPersistent: Boolean = !isInternal

}
