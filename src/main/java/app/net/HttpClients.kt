package app.net

import chat.MultiParamsRequest
import chat.ParamsRequest
import okhttp3.OkHttpClient

/** Drops the client's idle connections. */
fun OkHttpClient.evictor(): Runnable = Runnable { connectionPool.evictAll() }

/** Cancels the client's calls, queued and running. */
fun OkHttpClient.canceller(): Runnable = Runnable { dispatcher.cancelAll() }

/** A request's query parameters, each with its values: the single ones and the multiple ones. */
internal object QueryParams {
    fun fromMultiParams(request: MultiParamsRequest): Map<String, Collection<String>> =
        (request.getParams().orEmpty().mapValues { listOf(it.value) }) + request.getMultiParams().orEmpty()

    fun fromParams(request: ParamsRequest): Map<String, Collection<String>> =
        (request.getParams().orEmpty().mapValues { listOf(it.value) }) + request.getMultiParams().orEmpty()
}
