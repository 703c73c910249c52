package app.net

import app.command.BaseError
import app.command.Command
import app.common.util.CallbackTimer
import app.common.util.Response
import exception.RequestException
import com.sendbird.android.exception.SendbirdException
import chat.logger.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 'ACK' is a notice that a request has been delivered.
 *
 * From the client side, when a request is sent to the server by a websocket connect, the server returns ACK in json response.
 *
 * The response delivers success or failure.
 *
 * ```
 * -> send ->
 * <- ack success <-
 * 
 * -> send ->
 * <- ack failure <-
 * ```
 *
 * This class can handle ACKs from the server and be responsible to return the response to request interfaces.
 * If the command is sent but ACK timeout expired, it turns the response to a failure.
 */
internal class AckMap(val timeout: Long) {

    /**
     * Each path (ack, failure, timeout, cancel) removes its entry before completing it. Only the
     * caller whose remove returns the entry reports a result; the others find nothing.
     */
    private val pendingAcks = ConcurrentHashMap<String, PendingAck>()

    /**
     * Registers a command waiting for ACK with key of `requestId`
     *
     * @param command an command to send
     * @param responseHandler a callback for response
     */
    fun add(command: Command, responseHandler: ResultCallback<BaseError>) {
        Logger.dev(">> AckMap::add(${command.requestId})")
        // The serialized JSON is kept only to name the request in timeout and interruption errors.
        // The ack timer starts as soon as the entry is created.
        pendingAcks[command.requestId] = PendingAck(command.requestId, responseHandler, command.serializeJson())
    }

    /**
     * Removes requests from the pool after the server returns an ACK
     * */
    fun ackReceived(command: BaseError): Boolean {
        Logger.dev(">> AckMap::ackReceived(${command.requestId})")
        // A reply without requestId is matched by its token, but only for ack-required commands
        // with a non-empty token. Anything else is not treated as an ack.
        val key = command.requestId ?: if (command.command.isAckRequired && command.token.isNotEmpty()) {
            command.token
        } else return false
        val pendingMessage = pendingAcks.remove(key) ?: return false

        // Only replies matched through the token fallback are marked as acked here.
        if (command.requestId.isNullOrEmpty()) {
            command.markAcked()
        }

        pendingMessage.complete(Response.Success(command))
        return true
    }

    /**
     * Cancels all requests waiting for response from the server.
     */
    fun cancelAll() {
        Logger.dev(">> AckMap::cancelAll")
        // Remove each entry before calling handlers, so a handler that adds a new request does
        // not see it cancelled.
        val toBeCancelled = pendingAcks.keys.mapNotNull { pendingAcks.remove(it) }.toMutableList()
        toBeCancelled.forEach {
            it.complete(Response.Failure(RequestException("Request[${it.rawRequest}] was interrupted before receiving ack from the server. Maybe the connection was closed.")))
        }
    }

    /**
     * Notifies error to a request so that the request can handle the exception.
     */
    fun failRequest(requestId: String, e: SendbirdException) {
        Logger.dev(">> AckMap::error($requestId)")
        pendingAcks.remove(requestId)?.complete(Response.Failure(e))
    }

    private inner class PendingAck(
        requestId: String,
        private val handler: ResultCallback<BaseError>,
        val rawRequest: String
    ) {
        /**
         * The timeout counts from registration, because the timer starts in init.
         */
        private val timer = CallbackTimer(timeout) { onTimeout(requestId) }

        init {
            timer.start()
        }

        private fun onTimeout(requestId: String) {
            Logger.dev(">> AckMap::onTimeout($requestId)")
            // If an ack or failure already removed the entry, nothing is reported here.
            val pendingMessage = pendingAcks.remove(requestId)
            pendingMessage?.handler?.onResult(
                Response.Failure(
                    RequestException("ack timeout[$rawRequest]")
                )
            )
        }

        fun complete(result: Response<BaseError>) {
            // The caller has already removed the entry. Cancelling the timer keeps it from firing
            // later for nothing.
            timer.cancel(true)
            handler.onResult(result)
        }
    }

}
