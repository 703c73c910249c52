/*
 * Negotiates compressed HTTP responses for OkHttp and decodes them itself. If the request has no
 * Accept-Encoding, intercept adds one offering brotli and gzip and routes the response through
 * decompress. If the caller set its own, nothing is changed. decompress swaps the body for a
 * decoding stream only for a br or gzip Content-Encoding.
 */
package app.network.encoding

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.internal.http.promisesBody
import okio.GzipSource
import okio.Source
import okio.buffer
import okio.source
import org.brotli.dec.BrotliInputStream

/**
 * Asks for brotli or gzip encoded responses and transparently decompresses their bodies.
 */
object TransparentDecompressionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response

        // If the caller already set the Accept-Encoding, the response is passed through untouched.
        if (chain.request().header(HEADER_ACCEPT_ENCODING) != null) {
            response = chain.proceed(chain.request())
        } else {
            response =
                decompress(chain.proceed(addToChain(chain)))
        }

        return response
    }

    private fun addToChain(chain: Interceptor.Chain) =
        chain.request().newBuilder().header(HEADER_ACCEPT_ENCODING, BROTLI_AND_GZIP_SUPPORTED).build()

    fun decompress(response: Response): Response {

        // Responses that carry no body, such as a reply to HEAD, are returned as they are.
        if (!response.promisesBody()) {
            return response
        }

        val body = response.body ?: return response
        val encoding = response.header(HEADER_CONTENT_ENCODING) ?: return response
        val responseBody: Source

        // Matching is case-insensitive on the whole header value, so a stacked value like "gzip,
        // br" matches neither branch and is returned undecoded.
        if (encoding.equals("br", ignoreCase = true)) {
            responseBody = BrotliInputStream(body.source().inputStream()).source()
        } else if (encoding.equals("gzip", ignoreCase = true)) {
            responseBody = GzipSource(body.source())
        } else {
            return response
        }

        // Both removed headers describe the encoded bytes, so they are dropped. A length of -1
        // marks the decoded size as unknown, and the content type is kept.
        return response.newBuilder()
            .removeHeader(HEADER_CONTENT_ENCODING)
            .removeHeader(HEADER_CONTENT_LENGTH)
            .body(responseBody.buffer().asResponseBody(body.contentType(), -1L)).build()
    }

    private const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"

    private const val HEADER_CONTENT_ENCODING = "Content-Encoding"

    private const val HEADER_CONTENT_LENGTH = "Content-Length"

    private const val BROTLI_AND_GZIP_SUPPORTED = "br,gzip"
}
