/*
 * Builds a multipart form body for a file upload. Each form entry becomes a text/plain part, then
 * the file itself becomes a part, then each thumbnail size becomes its own part. detectMimeType
 * supplies the file part's content type by opening a URL connection to the file when no type is
 * given. Headers and bodies are built as two parallel lists whose indexes must match, and both go
 * to MultipartRequestBody along with the request id and progress handler.
 */
package app.common.util

import com.sendbird.android.exception.SendbirdException
import okhttp3.RequestBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import chat.logger.Logger
import chat.message.ThumbnailSize
import network.MultipartRequestBody
import network.ProgressHandler
import java.io.File
import java.io.IOException

@Throws(SendbirdException::class)
internal fun File.detectMimeType(mimeType: String?): String {
    var mimeType = mimeType
    try {
        if (mimeType.isNullOrEmpty()) {
            // auto detect
            val connection = toURI().toURL().openConnection()
            val realType = connection.contentType
            mimeType = realType
            // Closes the stream that getInputStream opens, so the file handle is released after
            // the type is read.
            connection.getInputStream().close()
        }
    } catch (e: IOException) {
        // I/O failures surface as SendbirdException carrying this code.
        throw SendbirdException(e, 800220)
    } catch (e: StringIndexOutOfBoundsException) {
        // falls back to a generic binary type
        mimeType = "application/octet-stream"
    }
    return mimeType!!
}

@Throws(SendbirdException::class)
internal fun File.buildMultipartBody(
    form: Map<String, String>,
    fieldFilename: String,
    thumbnailSizes: List<ThumbnailSize>? = emptyList(),
    requestId: String? = null,
    progressHandler: ProgressHandler? = null
): RequestBody? {
    val headers = ArrayList<Headers?>()
    val bodies = ArrayList<RequestBody?>()
    // Null is always passed here, so the type is always detected from the file.
    val mimeType = detectMimeType(null)
    val text: MediaType? = "text/plain".toMediaTypeOrNull()
    val fileMedia: MediaType? = mimeType.toMediaTypeOrNull()
    for ((key, value) in form) {
        // Each header is added together with its body so that the two lists stay paired by index.
        headers.add(Headers.headersOf("Content-Disposition", "form-data; name=\"$key\""))
        bodies.add(value.toRequestBody(text))
    }
    Logger.dev("File: $this")
    Logger.dev("Mime: $mimeType")
    headers.add(
        Headers.headersOf(
            "Content-Disposition", "form-data; name=\"$fieldFilename\"; filename=\"" + UrlUtils.urlEncode(name) + "\"",
            "Content-Transfer-Encoding", "binary"
        )
    )
    bodies.add(asRequestBody(fileMedia))
    if (thumbnailSizes != null) {
        var i = 0
        while (i < thumbnailSizes.size) {
            val thumbnailSize: ThumbnailSize = thumbnailSizes[i]
            // Thumbnail parts are numbered from 1, so sizes (100,100) and (300,200) give
            // thumbnail1 "100,100" and thumbnail2 "300,200".
            val j = i + 1
            headers.add(Headers.headersOf("Content-Disposition", "form-data; name=\"thumbnail$j\""))
            bodies.add((thumbnailSize.width.toString() + "," + thumbnailSize.height).toRequestBody(text))
            i = j
        }
    }
    return MultipartRequestBody(headers, bodies, requestId, progressHandler)
}
