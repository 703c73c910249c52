/*
 * Builds a multipart request that updates an existing group channel's settings and uploads a new
 * cover image. The channel URL is encoded into the public channel endpoint, and options reports
 * RequestProfile.LONG for this request. Only non-null fields go into the string map. Booleans and
 * numbers are converted with toString, and operator ids are joined with joinEncoded. The cover
 * file is attached under cover_file.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.buildMultipartBody
import app.common.util.joinEncoded
import app.common.util.putIfNotNull
import app.common.util.urlEncode
import chat.ThrowingBodyRequest
import exception.RequestException
import okhttp3.RequestBody
import app.net.RequestProfile
import java.io.File
import java.util.HashMap

internal class UpdateChannelWithCoverRequest(
    private val channelUrl: String,
    val isPublic: Boolean?,
    val isDistinct: Boolean?,
    val isDiscoverable: Boolean?,
    val name: String?,
    private val coverFile: File,
    val data: String?,
    val customType: String?,
    val accessCode: String?,
    val messageSurvivalSeconds: Int?,
    val operatorUserIds: List<String>?,
) : ThrowingBodyRequest {
    override var isTimedOut = false
        private set

    private val requestUrl = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(),
        channelUrl.urlEncode()
    )

    /**
     * The profile is fixed for every instance and is exposed through options.
     */
    private val requestType = RequestProfile.LONG

    override val options get() = requestType

    override val token get() = requestUrl

    @get:Throws(RequestException::class)
    override val body: RequestBody get() {
        val params = HashMap<String, String>()

        params.putIfNotNull("is_public", isPublic?.toString())
        params.putIfNotNull("is_distinct", isDistinct?.toString())
        params.putIfNotNull("is_discoverable", isDiscoverable?.toString())
        params.putIfNotNull("name", name)
        params.putIfNotNull("data", data)
        params.putIfNotNull("custom_type", customType)
        params.putIfNotNull("access_code", accessCode)
        params.putIfNotNull("message_survival_seconds", messageSurvivalSeconds?.toString())
        // A null operator list yields null through the safe call, the same as a null join result.
        params.putIfNotNull("operator_ids", operatorUserIds?.joinEncoded())

        // A null body from buildMultipartBody is turned into a RequestException with a message.
        // This matches the declared @get:Throws, so callers receive an exception instead of a null
        // body.
        return coverFile.buildMultipartBody(params, "cover_file") ?: throw RequestException("Failed to build the cover file body.")
    }
}
