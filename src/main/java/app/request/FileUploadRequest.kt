/*
 * Describes a multipart upload of a local file to the storage endpoint, tagged with a channel URL.
 * The body getter builds the payload from a channel_url field and the file under the part name
 * "file", plus the optional thumbnail sizes, requestId and progressHandler. If building fails and
 * returns null, the getter throws instead.
 */
package app.request

import api.ApiEndpoint
import network.ProgressHandler
import chat.TokenRequest
import com.sendbird.android.exception.SendbirdException
import okhttp3.RequestBody
import java.io.File
import chat.message.ThumbnailSize
import app.net.RequestProfile
import app.common.util.buildMultipartBody

internal class FileUploadRequest(
    private val requestId: String,
    private val file: File,
    private val mimeType: String?,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    private val progressHandler: ProgressHandler?
) : TokenRequest {

    override val token: String = ApiEndpoint.STORAGE_FILE.publicUrl()
    override fun getToken2(): String = requestId
    /**
     * The LONG profile is chosen for this upload.
     */
    override val options: RequestProfile = RequestProfile.LONG

    @get:Throws(SendbirdException::class)
    override val body: RequestBody
        get() {
            val params = linkedMapOf<String, String>()
            params["channel_url"] = channelUrl
            return file.buildMultipartBody(params, "file", thumbnailSizes, getToken2(), progressHandler)
                ?: throw SendbirdException("Failed to build the upload body of ${file.name}.", 800220)
        }

    private var uploaded: Boolean = false

    override val isTimedOut: Boolean
        get() {
            return uploaded
        }
}
