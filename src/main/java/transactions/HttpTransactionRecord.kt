/*
 * Holds one captured HTTP transaction's nullable fields and derives display values from them on
 * each call: duration text, status, path-based URL, total payload size and HTTPS flag.
 */
package transactions

import okhttp3.HttpUrl
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import format.ByteFormatter
import format.UrlCodec

class HttpTransactionRecord(
    val id: Long,
    val requestDate: Long?,
    private val tookMs: Long?,
    private val protocol: String?,
    val method: String?,
    val host: String?,
    private val path: String?,
    private val scheme: String?,
    val responseCode: Int?,
    private val requestPayloadSize: Long?,
    private val responsePayloadSize: Long?,
    private val error: String?
    ) {

    private fun formatBytes(bytes: Long): String = ByteFormatter.format(bytes, true)

    fun formatTookMs(): String? = tookMs?.let { "$it ms" }

    /**
     * Error takes precedence: a record with an error and code 500 is Failed, and one with neither
     * is Requested.
     */
    fun getStatus(): HttpTransaction.Status = when {
        error != null -> HttpTransaction.Status.Failed
        responseCode == null -> HttpTransaction.Status.Requested
        else -> HttpTransaction.Status.Complete
    }

    /**
     * A fixed host is put in front of the path so a full URL can be built; a null path or a null
     * from the HttpUrl call gives an empty string.
     */
    fun toUrl(encode: Boolean): String = path?.let { p ->
        HttpUrl.m("https://www.example.com$p")?.let { url ->
            UrlCodec.encodeUrl(url, encode).toUrlString()
        }
    }.orEmpty()

    /**
     * Missing sizes count as zero, so 1024 and null format as 1024 bytes.
     */
    fun getTotalSize(): String = formatBytes((requestPayloadSize ?: 0) + (responsePayloadSize ?: 0))

    /**
     * A null scheme gives false; "HTTPS" matches because case is ignored.
     */
    val isHttps: Boolean get() = scheme.equals("https", ignoreCase = true)
}
