/*
 * Describes a group channel request whose URL targets one channel and whose body is JSON built
 * from the nullable channel settings.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class GroupChannelCreateParams(
    private val channelUrl: String,
    val isPublic: Boolean?,
    val isDistinct: Boolean?,
    val isDiscoverable: Boolean?,
    val name: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val accessCode: String?,
    val messageSurvivalSeconds: Int?,
    val operatorUserIds: List<String>?,
) : ThrowingBodyRequest {

    /**
     * Computed once at construction: the channel URL is URL-encoded, then substituted into the
     * endpoint template with String.format.
     */
    private val requestUrl = ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl()
        .format(UrlUtils.urlEncode(channelUrl))
    /**
     * Rebuilds the JSON on every read. Each field is handed to putAnyValue under its snake_case
     * key, and operatorUserIds is sent as operator_ids.
     */
    override val body: RequestBody
        get() {
            val json = JsonObject()
            json.putAnyValue("is_public", isPublic)
            json.putAnyValue("is_distinct", isDistinct)
            json.putAnyValue("is_discoverable", isDiscoverable)
            json.putAnyValue("name", name)
            json.putAnyValue("cover_url", coverUrl)
            json.putAnyValue("data", data)
            json.putAnyValue("custom_type", customType)
            json.putAnyValue("access_code", accessCode)
            json.putAnyValue("message_survival_seconds", messageSurvivalSeconds)
            json.putAnyValue("operator_ids", operatorUserIds)
            return json.toRequestBody()
        }
    /**
     * Reuses the formatted request URL, so two instances for the same channel URL share a token.
     */
    override val token: String = requestUrl
    override var isTimedOut: Boolean = false
}
