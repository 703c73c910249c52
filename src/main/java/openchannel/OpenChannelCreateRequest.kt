package openchannel

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.putIfNotNull
import app.common.util.buildMultipartBody
import chat.ThrowingBodyRequest
import com.sendbird.android.exception.SendbirdException
import okhttp3.RequestBody
import java.io.File

/**
 * Request for an open channel by its URL whose body is a **multi-part form**
 * carrying the [coverFile].
 *
 * The API endpoint is constructed using the provided [channelUrl].
 *
 * @param channelUrl The unique URL of the channel.
 * @param name The display name for the channel (Optional).
 * @param coverFile The local file sent as the cover image.
 * @param data Custom data string (Optional).
 * @param customType User-defined custom type for the channel (Optional).
 * @param operatorUserIds List of user IDs to be set as channel operators (Optional).
 */
class OpenChannelCreateRequest
internal constructor(
    private val channelUrl: String ,
    val name: String?,
    private val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorUserIds: List<String>?,
) : ThrowingBodyRequest {

    // Building the multipart body can throw SendbirdException.
    @get:Throws(SendbirdException::class)
    override val body: RequestBody get() {
        // The form fields go into a plain map, and operator IDs are joined into one encoded value.
        val params: MutableMap<String, String> = HashMap()
        params.putIfNotNull("name", name)
        params.putIfNotNull("data", data)
        params.putIfNotNull("custom_type", customType)
        params.putIfNotNull("operator_ids", UrlUtils.joinEncoded(operatorUserIds))

        // The cover file goes as the "cover_file" part alongside the fields above.
        return coverFile.buildMultipartBody(params, "cover_file") ?: throw SendbirdException("Failed to build the cover file body.", 800220)
    }

    // This always uses the public endpoint, whatever the scope, and is rebuilt on each read.
    override val token: String
        get() = String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )

    override val isTimedOut: Boolean = false
}
