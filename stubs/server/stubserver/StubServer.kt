/*
 * Stand-in for the app's own HTTP server (not a copy of it): one small server on 127.0.0.1 with
 * in-memory state (ServerState), serving the endpoints the app's Retrofit interfaces call. Every
 * answer is computed from the request and the state. Each API area is one Area class in a file of
 * its own, registered in AREAS; more endpoints go in an area added there.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.atomic.AtomicInteger
import java.net.InetSocketAddress
import java.net.URLDecoder

/** One API area: answers the calls it knows, null for the others. */
interface Area {
    fun handle(call: Call): Reply?
}

/** A request as the areas see it: the path has no leading slash and no API version ("v1/"). */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val authorization: String?,
    val body: JsonObject,
    val state: ServerState
) {
    fun string(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString

    /** The courier whose unexpired session token came in the Authorization header. */
    fun courier(): Courier? = authorization?.let { state.courierForToken(it) }
}

class Reply(val code: Int, val body: JsonElement?) {
    companion object {
        private val gson = Gson()
        fun ok(body: Any): Reply = Reply(200, gson.toJsonTree(body))
        /** The app's error body: the status code, error_id and a message with "en" and "id" texts. */
        fun error(code: Int, errorId: Int, message: String): Reply = Reply(code, JsonObject().apply {
            addProperty("code", code)
            addProperty("error_id", errorId)
            add("message", JsonObject().apply {
                addProperty("en", message)
                addProperty("id", message)
            })
        })
        val unauthorized get() = error(401, 401, "Session expired, please log in again")
    }
}

class StubServer(val state: ServerState = ServerState()) {
    private val areas = AREAS.map { it() }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The base the app's base URLs point at while this server runs. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StubServer {
        server.createContext("/") { exchange ->
            inFlight.incrementAndGet()
            try { exchange.use { answer(it) } } finally { inFlight.decrementAndGet() }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let {
            // A JSON array body (a list of requests) reaches the areas under "items".
            if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("items", it) }
        }
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val path = uri.path.trim('/').replaceFirst(Regex("^v[0-9]+/"), "")
        val call = Call(exchange.requestMethod, path, query,
            exchange.requestHeaders.getFirst("Authorization"), body, state)
        val reply = synchronized(state) { areas.firstNotNullOfOrNull { it.handle(call) } }
            ?: Reply.error(404, 404, "No such endpoint: ${call.method} $path")
        val bytes = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        /** Requests that a server of the run is answering now. */
        val inFlight = AtomicInteger()

        /** The API areas served. */
        val AREAS: List<() -> Area> = listOf(
            ::AccountArea,
            ::MasterDataArea,
            ::HistoryArea,
            ::TaskScreensArea,
            // Before TaskArea: it answers the transfer reasons (reason_type TF_...) of the shared reason endpoint.
            ::TransferArea,
            // Before TaskArea: it answers the status of a nearby shipment that no courier holds yet.
            ::PickUpArea,
            // Before TaskArea: it answers the pickup finish that hands picked-up parcels over at drop-off.
            ::DropOffArea,
            // Before TaskArea: it answers the detail of a COD package due for payment, with its payment.
            ::PaymentArea,
            ::TaskArea,
            ::PinArea,
            ::AnnouncementArea,
            ::DispatchArea,
            ::TaskListArea,
            ::ChatArea,
            ::PayrollArea,
            ::LeaveArea,
            ::ScoreArea,
            ::RescheduleArea,
            ::TaskScreensArea,
        )
    }
}
