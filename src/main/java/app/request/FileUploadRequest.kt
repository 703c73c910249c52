package app.request

import api.ApiEndpoint as ApiPath
import api.ProgressHandler
import chat.TokenRequest
import exception.ApiException
import okhttp3.RequestBody
import java.io.File
import chat.message.ThumbnailSize
import app.net.RequestProfile
import app.common.util.buildMultipartBody

/**
 * Uploads one file, with optional thumbnail sizes, to the storage endpoint.
 */
internal class FileUploadRequest(
    private val requestId: String,
    private val file: File,
    private val mimeType: String?,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    private val progressHandler: ProgressHandler?
) : TokenRequest {

    override val token: String = ApiPath.STORAGE_FILE.publicUrl()
    override val token2: String
        get() = requestId
    /**
     * The LONG profile is used because a file upload can run much longer than a plain API call.
     */
    override val options: RequestProfile = RequestProfile.LONG

    @get:Throws(ApiException::class)
    override val body: RequestBody
        get() {
            // An ordered map keeps the form fields in insertion order.
            val params = linkedMapOf<String, String>()
            params["channel_url"] = channelUrl
            return buildMultipartBody(file, params, "file", thumbnailSizes, token2, progressHandler)
        }

    private var uploaded: Boolean = false

    override val isTimedOut: Boolean
        get() {
            return uploaded
        }
}
