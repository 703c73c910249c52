package network

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A multipart form body (OkHttp's MultipartBody of the given parts, each part's headers beside its
 * body) that reports each write to [progressHandler] with [requestId].
 */
class MultipartRequestBody(
    headers: List<Headers?>,
    bodies: List<RequestBody?>,
    private val requestId: String?,
    private val progressHandler: ProgressHandler?
) : RequestBody() {

    private val multipart: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        headers.zip(bodies).forEach { (partHeaders, body) -> if (body != null) addPart(partHeaders, body) }
    }.build()

    override fun contentType(): MediaType = multipart.contentType()

    override fun contentLength(): Long = multipart.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                progressHandler?.onProgress(requestId, byteCount, written, total)
            }
        }.buffer()
        multipart.writeTo(counting)
        counting.flush()
    }
}
