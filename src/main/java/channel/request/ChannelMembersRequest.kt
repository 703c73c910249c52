/*
 * Describes a request for one group channel, with the URL-encoded channel URL substituted into the
 * endpoint template. The query parameters member, show_read_receipt and show_delivery_receipt are
 * each set to the string "true". isPersistent is true only when isInternal is false.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.urlEncode
import chat.MultiParamsRequest

internal class ChannelMembersRequest(
    private val channelUrl: String,
    private val isInternal: Boolean
) : MultiParamsRequest {
    private val requestUrl = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal),
        channelUrl.urlEncode()
    )

    private val needsAuth = !isInternal

    override var isTimedOut = false
        private set

    override val isPersistent get() = needsAuth

    override val token get() = requestUrl

    override fun getParams() = linkedMapOf<String, String>().apply {
        put("member", true.toString())
        put("show_read_receipt", true.toString())
        put("show_delivery_receipt", true.toString())
    }
}
