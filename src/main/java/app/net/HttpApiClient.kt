/*
 * Sends each Request through one of three OkHttp clients, chosen by the request's profile, by
 * wrapping it in an ApiCall bound to baseUrl and the session key. send first checks the
 * current-user precondition, then picks the client, then picks the ApiCall method by the request's
 * runtime type. Calls for TokenRequests are kept in activeCalls, keyed by token, only while they
 * are running. cancelAll and evictAll act on all three clients together, and eviction runs on its
 * own thread.
 */
package app.net

import api.ApiCall
import app.chat2.ChatConfig
import app.network.encoding.TransparentDecompressionInterceptor
import chat.MultiParamsRequest
import chat.ParamsRequest
import chat.Request
import chat.ThrowingBodyRequest
import chat.ThrowingRequest
import chat.TokenRequest
import com.sendbird.android.shadow.com.google.gson.JsonElement
import exception.CurrentUserMissingException
import com.sendbird.android.exception.SendbirdException
import okhttp3.OkHttpClient
import chat.logger.LogTag
import chat.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class HttpApiClient(
    private val context: ChatConfig,
    var baseUrl: String
) : ApiClient {

    private val defaultClient = OkHttpClient.Builder().addInterceptor(TransparentDecompressionInterceptor).build()
    private val longClient = OkHttpClient.Builder().addInterceptor(TransparentDecompressionInterceptor)
        .connectTimeout(60_000, TimeUnit.MILLISECONDS)
        .readTimeout(60_000, TimeUnit.MILLISECONDS)
        .build()
    /**
     * Built with OkHttpClient defaults and without the decompression interceptor.
     */
    private val backSyncClient = OkHttpClient()
    /**
     * Keyed by RequestProfile.value strings, so send can look up a client straight from
     * request.options.value.
     */
    private val clientsByType = mapOf(
        RequestProfile.DEFAULT.value to defaultClient,
        RequestProfile.LONG.value to longClient,
        RequestProfile.BACK_SYNC.value to backSyncClient
    )

    /**
     * Concurrent map because send can run on several threads at once, each adding and removing its
     * own entry.
     */
    private val activeCalls: MutableMap<String, ApiCall> = ConcurrentHashMap()

    private fun evictClients() {
        clientsByType.values.forEach { client ->
            client.evictor().run()
        }
    }

    /**
     * Used only to build the log line in send.
     */
    private fun describeRequest(request: Request): String {
        return "${request::class.java.simpleName}={" +
                "url=${request.token}, " +
                "isCurrentUserRequired=${request.isTimedOut}, " +
                "currentUser=${request.channel}, " +
                "customHeader=${request.params2}, " +
                "okHttpType=${request.options}, " +
                "isSessionKeyRequired=${request.isRetryable}"
    }
    /**
     * Evicts all connections of every HTTP client on a background thread.
     */
    override fun evictAll() {
        Logger.dev("Evict all connections.")
        // Runs eviction off the calling thread, and errors from starting that thread are not
        // passed on, so evictAll does not throw from here.
        try {
            Thread { evictClients() }.start()
        } catch (e: Throwable) {
        }
    }

    /**
     * Cancels all API calls of every HTTP client.
     */
    override fun cancelAll() {
        Logger.dev("Cancel all API calls.")
        clientsByType.values.forEach { it.canceller().run() }
    }

    @Throws(SendbirdException::class)
    override fun send(request: Request, sessionKey: String?): JsonElement {
        Logger.info(LogTag.API, "send(request: ${describeRequest(request)})")
        // Logs only whether a session key exists, never its value.
        Logger.info(LogTag.API, "hasSessionKey: ${sessionKey != null}")

        // A request with isTimedOut set must have a non-null channel. Otherwise it fails here,
        // before any client or ApiCall is made.
        if (request.isTimedOut && request.channel == null) {
            val exception = CurrentUserMissingException("currentUser is not set when trying to send a request. (${request.token})")
            Logger.warn(exception.message)
            throw exception
        }

        // Unknown profile values fall back to defaultClient; for example LONG maps to "long" and
        // gets longClient with 60-second connect and read timeouts.
        val client = clientsByType[request.options.value] ?: defaultClient
        val call = ApiCall(
            request,
            context,
            client,
            baseUrl,
            request.params2,
            request.isRetryable,
            sessionKey
        )

        // Kotlin takes the first matching branch, so a request that fits more than one of these
        // types uses the earliest one.
        return when (request) {
            is MultiParamsRequest -> call.sendMultiParams(QueryParams.fromMultiParams(request))
            is ThrowingBodyRequest -> call.sendWithBody(request.token, request.body)
            is ThrowingRequest -> {
                // Only TokenRequests are registered, under their getToken2() value.
                val isCancelable = request is TokenRequest
                if (isCancelable) {
                    activeCalls[(request as TokenRequest).getToken2()] = call
                }
                try {
                    call.sendThrowing(request.token, request.body)
                } finally {
                    // Runs in finally, so the entry is removed whether sendThrowing returns or
                    // throws.
                    if (isCancelable) {
                        activeCalls.remove((request as TokenRequest).getToken2())
                    }
                }
            }
            is ParamsRequest -> call.sendParams(QueryParams.fromParams(request), request.getPayload())
            else -> throw SendbirdException("Unknown request: ${request.token}", 800110)
        }
    }
}
