package openchannel

import api.ApiEndpoint
import app.common.util.UrlUtils
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import okhttp3.RequestBody

/**
 * Request for **updating an existing open channel** using a **JSON body**.
 *
 * The API endpoint is constructed using the provided [channelUrl].
 *
 * *Note: This request uses the public open channel URL.*
 * @param name New display name for the channel (Optional).
 * @param coverUrl New remote URL for the cover image (Optional).
 * @param data New custom data string (Optional).
 * @param customType New user-defined custom type (Optional).
 * @param operatorUserIds New list of user IDs to be operators (Optional).
 */
class OpenChannelUpdateRequest internal constructor(
    private val channelUrl: String,
    val name: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val operatorUserIds: List<String>?,
) : ThrowingBodyRequest {
    /**
     * The JSON body carries a cover URL instead of a file. Operator IDs are passed as the list
     * itself, not joined into a string as in the multipart request.
     */
    override val body: RequestBody get() {
        val params = JsonObject()
        params.putAnyValue("name", name)
        params.putAnyValue("cover_url", coverUrl)
        params.putAnyValue("data", data)
        params.putAnyValue("custom_type", customType)
        params.putAnyValue("operator_ids", operatorUserIds)

        return params.toRequestBody()
    }

    override val token: String
        get() = url

    override val isTimedOut: Boolean
        get() = false

    /**
     * Built once at construction, and token returns this public endpoint URL.
     */
    private val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(),
        UrlUtils.urlEncode(channelUrl)
    )
}
