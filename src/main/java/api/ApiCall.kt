package api

import app.chat2.ChatConfig
import chat.Request
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import java.io.IOException

/**
 * One HTTP call of the chat engine's API client: the request's path on [baseUrl], the session key
 * and the client's headers, the answer as JSON. An error answer ({"error":true,"code":..,
 * "message":..}) or a failed call throws a SendbirdException with the server's code.
 */
class ApiCall(
    private val request: Request,
    private val context: ChatConfig,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val headers: Map<String, String>,
    private val isSessionKeyRequired: Boolean,
    private val sessionKey: String?
) {
    /** GET with the query parameters, a parameter with several values repeated. */
    fun sendMultiParams(params: Map<String, Collection<String>>): JsonElement {
        val url = (baseUrl.trimEnd('/') + request.token).toHttpUrl().newBuilder()
        params.forEach { (key, values) -> values.forEach { url.addQueryParameter(key, it) } }
        return execute(okhttp3.Request.Builder().url(url.build()).get())
    }

    /** PUT with the body. */
    fun sendWithBody(path: String, body: RequestBody): JsonElement = execute(builder(path).put(body))

    /** POST with the body. */
    fun sendThrowing(path: String, body: RequestBody): JsonElement = execute(builder(path).post(body))

    /** DELETE with the query parameters and the body. */
    fun sendParams(params: Map<String, Collection<String>>, body: RequestBody): JsonElement {
        val url = (baseUrl.trimEnd('/') + request.token).toHttpUrl().newBuilder()
        params.forEach { (key, values) -> values.forEach { url.addQueryParameter(key, it) } }
        return execute(okhttp3.Request.Builder().url(url.build()).delete(body))
    }

    private fun builder(path: String) = okhttp3.Request.Builder().url(baseUrl.trimEnd('/') + path)

    private fun execute(builder: okhttp3.Request.Builder): JsonElement {
        builder.header("Accept", "application/json")
            .header("User-Agent", "Jand/${context.sdkVersion}")
            .header("SB-User-Agent", context.userAgent)
        if (isSessionKeyRequired && sessionKey != null) builder.header("Session-Key", sessionKey)
        headers.forEach { (key, value) -> builder.header(key, value) }
        val text = try {
            client.newCall(builder.build()).execute().use { it.body?.string().orEmpty() }
        } catch (e: IOException) {
            throw SendbirdException(e, 800120)
        }
        val json: JsonElement = try {
            JsonParser.parseString(text.ifEmpty { "{}" })
        } catch (e: Exception) {
            throw SendbirdException("Malformed answer: $text", 800130)
        }
        if (json.isJsonObject && json.asJsonObject.isError()) {
            val obj = json.asJsonObject
            throw SendbirdException(obj.get("message")?.asString, obj.get("code")?.asInt ?: 0)
        }
        return json
    }

    private fun JsonObject.isError(): Boolean =
        get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
}
