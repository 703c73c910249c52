/*
 * Routes websocket traffic between the connection, the AckMap and the event dispatcher, and passes
 * HTTP requests on to apiClient. Incoming payloads are parsed and logged. Error commands fail
 * their pending request, ack-required replies complete a pending ack, and anything unclaimed is
 * broadcast unless the app is inactive. Outgoing commands are registered in the AckMap before
 * being written to the socket. Disconnects and connection errors evict pooled HTTP connections.
 */
package app.net

import app.chat2.ChatConfig
import app.command.BaseError
import app.command.Command
import app.command.ErrorCommand
import app.command.LoginResponse
import app.connection2.ChatConnection
import app.connection2.ConnectionListener
import app.event.EventDispatcher
import chat.CommandParser
import chat.Request
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.exception.SendbirdException
import chat.logger.LogLevel
import chat.logger.LogTag
import chat.logger.Logger

class WsCommandHandler(
    private val context: ChatConfig,
    private val apiClient: ApiClient,
    private val wsClient: ChatConnection,
    private val eventDispatcher: EventDispatcher,
    private val commandFactory: CommandParser
) : ConnectionListener {

    init {
        wsClient.addListener(this)
    }

    /**
     * Each pending ack starts its own timer of this length and fails with a timeout if no reply
     * arrives.
     */
    private val ackMap: AckMap = AckMap(context.clock.ackTimeoutMillis)

    /**
     * Evicts connections whether or not the disconnect was unexpected.
     */
    override fun onDisconnected(unexpectedly: Boolean, e: SendbirdException?) {
        evictConnections()
    }

    override fun onConnectionError(unexpectedly: Boolean, e: SendbirdException) {
        evictConnections()
    }

    override fun onMessageReceived(payload: String) {
        // Payloads the parser cannot turn into a command are dropped without logging.
        val command = commandFactory.parse(payload) ?: return

        fun logCommand() {
            if (command is LoginResponse.Success) {
                val logLoginCommand =
                    "user=${command.session}, connectionConfig=${command.serverConfig}, appInfo=${command.preferences})"
                Logger.logPairs(
                    LogTag.CONNECTION,
                    LogLevel.DEBUG to "Socket receive: LOGI: {$logLoginCommand",
                    LogLevel.INTERNAL to "LOGI succeeded(command: ${command.commandName()})"
                )
            } else {
                Logger.logPairs(
                    LogTag.CONNECTION,
                    LogLevel.DEBUG to "Socket receive: $payload",
                    LogLevel.DEV to "Socket command parsed to (command: ${command::class.java.simpleName})"
                )
            }
        }
        logCommand()

        // Error commands are never broadcast. Without a requestId they are only logged.
        if (command is ErrorCommand) {
            val requestId: String? = command.requestId
            requestId?.let {
                ackMap.failRequest(it, command.apiException)
            }
        } else {
            var ackHandled = false
            if (command.command.isAckRequired) {
                // A reply counts as handled if it completes an AckMap entry (matched by requestId,
                // or by token when that is absent), or else if the request queue is waiting on its
                // token. For example, a reply with requestId "r1" completes the handler added for
                // "r1" and is not broadcast.
                ackHandled = ackMap.ackReceived(command) || context.requestQueue.hasPendingRequest(command.token)
            }
            Logger.dev("command: [${command.command}]: ackHandled=$ackHandled, ${context.requestQueue.hasPendingRequest(command.token)}")
            if (!ackHandled) {
                // Unclaimed commands are dropped while the app is inactive, except LoginResponse,
                // which is always broadcast.
                if (!context.isActive && command !is LoginResponse) {
                    Logger.dev("Discard the command[${command::class.java.simpleName}] because app is in background")
                    return
                }
                eventDispatcher.broadcast(command)
            }
        }
    }

    /**
     * Cancels HTTP calls before evicting their connections, then fails every pending ack with an
     * interruption error.
     */
    fun reset() {
        apiClient.cancelAll()
        apiClient.evictAll()
        ackMap.cancelAll()
    }

    fun evictConnections() {
        apiClient.evictAll()
    }

    @Throws(SendbirdException::class)
    fun send(request: Request, sessionKey: String?): JsonElement {
        return apiClient.send(request, sessionKey)
    }

    /**
     * The ack entry is added before sending, so a fast reply finds it. It is added only when the
     * type needs an ack, a requestId exists and a handler is given.
     */
    fun sendCommand(command: Command, handler: ResultCallback<BaseError>?) {
        if (command.commandType.isAckRequired) {
            if (command.hasRequestId() && null != handler) {
                ackMap.add(command, handler)
            }
        }

        try {
            wsClient.sendCommand(command)
        } catch (e: SendbirdException) {
            // If no entry was registered, the removal finds nothing and no callback runs.
            ackMap.failRequest(command.requestId, e)
        }
    }

    /**
     * Required by ConnectionListener and left empty.
     */
    override fun onConnected() {
    }
}
