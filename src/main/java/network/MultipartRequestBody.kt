package network

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A multipart form (multipart/form-data) of the given parts, each a header set and a body; while it is
 * written, [progressHandler] hears of every chunk with the bytes sent so far and the total.
 */
class MultipartRequestBody(
    headers: List<Headers?>,
    bodies: List<RequestBody?>,
    private val requestId: String?,
    private val progressHandler: ProgressHandler?
) : RequestBody() {
    private val multipart: MultipartBody = MultipartBody.Builder().setType("multipart/form-data".toMediaType()).apply {
        headers.zip(bodies).forEach { (header, body) -> if (body != null) addPart(header, body) }
    }.build()

    override fun contentType(): MediaType = multipart.contentType()

    override fun contentLength(): Long = multipart.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                sent += byteCount
                progressHandler?.onProgress(requestId, byteCount, sent, total)
            }
        }.buffer()
        multipart.writeTo(counting)
        counting.flush()
    }
}
