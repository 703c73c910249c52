/*
 * Keeps one live OkHttp socket: connect saves its arguments for reconnect and builds the URL, open
 * replaces any earlier socket, and callbacks act only for the current one. State goes CONNECTING,
 * then CONNECTED on open, then CLOSED on close, error or disconnect; the pinger runs only while
 * CONNECTED.
 */
package app.connection2

import app.chat2.ChatConfig
import app.command.Command
import app.common.util.UrlUtils
import app.net.Pinger
import chat.logger.Logger
import com.sendbird.android.exception.SendbirdException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import session2.SessionManagerImpl
import support.Broadcaster
import support.ListenerRegistry
import java.util.concurrent.TimeUnit

/**
 * The engine's socket to the chat server: opens the socket URL for a user (or for the current
 * session key), sends each command as one text line, and hands every line it receives to the
 * [ConnectionListener]s.
 */
internal class OnDutyUseCase(
    private val context: ChatConfig,
    private val sessionManager: SessionManagerImpl,
    private val listeners: Broadcaster<ConnectionListener> = Broadcaster(false)
) : ChatConnection, ListenerRegistry<ConnectionListener> by listeners {

    @Volatile
    var state: ChatConnection.ConnectionState = ChatConnection.ConnectionState.IDLE
        private set

    /**
     * Read timeout 0 disables it, so idle sockets stay open and liveness is left to the pinger.
     */
    private val client = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build()
    private var webSocket: WebSocket? = null
    /**
     * Arguments of the last connect, reused by reconnect; null before the first connect.
     */
    private var lastConnect: Triple<String, String?, String>? = null

    /** Pings while the socket is open; a missing pong counts as a socket error. */
    private val pinger = Pinger(
        context,
        context.clock.pingInterval * 1000,
        (context.clock.responseTimeout * 1000).toInt(),
        { command -> runCatching { sendCommand(command) } },
        { e -> webSocket?.let { socket -> onSocketError(socket, e) } }
    )

    @Synchronized
    override fun connect(userId: String, authToken: String?, customWsHostUrl: String) {
        lastConnect = Triple(userId, authToken, customWsHostUrl)
        val params = ConnectRequestUrlParams(userId, authToken, context, sessionManager.sessionKey)
        // Trailing slashes are trimmed so a host ending in "/" never yields "//?" before the
        // query.
        open(customWsHostUrl.trimEnd('/') + "/?" + params.toQuery())
    }

    override fun reconnect() {
        lastConnect?.let { (userId, authToken, host) -> connect(userId, authToken, host) }
    }

    @Synchronized
    override fun disconnect() {
        // With no open socket this returns early, so a repeat call neither closes nor notifies.
        val socket = webSocket ?: return
        // Clearing the field first makes this socket's later onClosed fail its identity check, so
        // listeners hear only the onDisconnected(false) below.
        webSocket = null
        state = ChatConnection.ConnectionState.CLOSED
        pinger.stop()
        socket.close(1000, null)
        listeners.notifyListeners { it.onDisconnected(false, null) }
    }

    override fun sendCommand(command: Command) {
        val socket = webSocket
        // Commands sent while CONNECTING are rejected too, with code 800200.
        if (socket == null || state != ChatConnection.ConnectionState.CONNECTED) {
            throw SendbirdException("WebSocket is not connected.", 800200)
        }
        Logger.dev("Socket send: ${command.serializeJson()}")
        // OkHttp returns false when it will not queue the text, such as once the socket is
        // closing.
        if (!socket.send(command.serializeJson())) {
            throw SendbirdException("WebSocket send failed.", 800200)
        }
    }

    private fun open(url: String) {
        // Any earlier socket is cancelled first; its late callbacks then fail the identity checks.
        webSocket?.cancel()
        state = ChatConnection.ConnectionState.CONNECTING
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Events from a socket that is no longer current are ignored.
                if (webSocket !== this@OnDutyUseCase.webSocket) return
                state = ChatConnection.ConnectionState.CONNECTED
                pinger.start()
                listeners.notifyListeners { it.onConnected() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (webSocket !== this@OnDutyUseCase.webSocket) return
                pinger.onActive()
                // One frame may hold several commands, one per line; blank lines are dropped, so
                // "A\n\nB" reaches listeners as "A" then "B".
                text.lineSequence().filter { it.isNotBlank() }.forEach { line ->
                    listeners.notifyListeners { it.onMessageReceived(line) }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (webSocket !== this@OnDutyUseCase.webSocket) return
                state = ChatConnection.ConnectionState.CLOSED
                pinger.stop()
                listeners.notifyListeners { it.onDisconnected(true, null) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                onSocketError(webSocket, SendbirdException(t, 800120))
            }
        })
    }

    @Synchronized
    private fun onSocketError(socket: WebSocket, e: SendbirdException) {
        // Also reached from the pinger's error callback; errors of a socket that has been replaced
        // or cleared are ignored.
        if (socket !== webSocket) return
        webSocket = null
        state = ChatConnection.ConnectionState.CLOSED
        pinger.stop()
        socket.cancel()
        listeners.notifyListeners { it.onConnectionError(true, e) }
    }

    /** The socket URL's query: the client's versions and app id, then the user and token or the session key. */
    private fun ConnectRequestUrlParams.toQuery(): String {
        val query = linkedMapOf<String, Any?>(
            "os_version" to osVersion,
            "sdk_version" to sdkVersion,
            "app_id" to appId,
            "app_version" to appVersion,
            "user_agent" to extensionUserAgent,
            "additional_data" to additionalData,
            "active" to active,
            "expiring_session" to expiringSession,
            "include_poll_details" to includePollDetails,
            "use_local_cache" to useLocalCache
        )
        // User id, token and key are URL-encoded; the other values go in as they are.
        tokenOrKey.getLeft()?.let { (userId, token) ->
            query["user_id"] = UrlUtils.urlEncode(userId)
            query["access_token"] = token?.let { UrlUtils.urlEncode(it) }
        }
        tokenOrKey.getRight()?.let { query["key"] = UrlUtils.urlEncode(it) }
        // Null values are dropped, so a missing token adds no parameter: {app_id=x,
        // access_token=null} gives "app_id=x".
        return query.filterValues { it != null }.entries.joinToString("&") { "${it.key}=${it.value}" }
    }
}
