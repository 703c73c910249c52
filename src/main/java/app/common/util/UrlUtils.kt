/*
 * Builds pieces of request URLs: query strings, URL-encoded values, comma-joined encoded lists and
 * the websocket URL. The websocket URL falls back to the app.chat.server system property and then
 * to a host derived from the app id. The UrlUtils object re-exposes three of these extensions as
 * ordinary methods.
 */
package app.common.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

private const val PARAM_REQUEST_LOG_PUB_KEY = "allow_sdk_request_log_publish"

/** The setting "app.chat.server" (host:port) points the chat URLs at another server, such as a local stand-in. */
internal val chatServerSetting: String? get() = System.getProperty("app.chat.server")

/**
 * fullText is called only for a non-null argument, so a null argument appends nothing.
 */
fun StringBuilder.appendIfNotNull(argument: Any?, fullText: (param: Any) -> String) {
    if (argument != null) append(fullText(argument))
}

fun List<String>.hasRequestLogPublishFlag() =
    contains(PARAM_REQUEST_LOG_PUB_KEY)

/**
 * Keys and values are joined as they are, without encoding, and an empty map yields an empty
 * string.
 */
fun Map<String, String>.toQueryString(): String {
    return entries.joinToString("&") { "${it.key}=${it.value}" }
}

fun String?.wsUrlOrDefault(appId: String): String {
    return this ?: chatServerSetting?.let { "ws://$it" } ?: "wss://ws-${appId}.sendbird.com"
}

fun String?.urlEncode(): String? {
    return if (this == null) null
    else try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        null
    }
}

/**
 * Values whose encoding fails are dropped, an empty collection yields an empty string, and null
 * yields null.
 */
fun Collection<String>?.joinEncoded(): String? {
    return if (this == null) null
    else
        mapNotNull { it.urlEncode() }.joinToString(",")
}

/** The name under which the engine's requests call this file's helpers. */
object UrlUtils {
    fun urlEncode(value: String?): String? = value.urlEncode()
    fun wsUrlOrDefault(hostUrl: String?, appId: String): String = hostUrl.wsUrlOrDefault(appId)
    fun joinEncoded(values: Collection<String>?): String? = values.joinEncoded()
}
