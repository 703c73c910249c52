/*
 * Sends websocket commands and API requests on behalf of the session, gating each on a
 * CommandQueue whose live flag is driven by session events. Commands run one at a time on a
 * single-thread executor, while API requests run on a cached thread pool. Events reach
 * handleStateCommand through onEvent2 and toggle both queues and the syncing flag; sending a
 * command reads those values afterwards. A failed command whose error code is in the retry list is
 * resent through its fallback API handler, and its request id stays in pendingRequestIds while
 * that runs.
 */
package session2

import app.chat2.ChatConfig
import app.command.BaseError
import app.command.Command
import app.command.FallbackApiHandler
import app.command.SendFileMessageCommand
import app.common.util.Response
import app.event.EventListener
import app.net.RequestProfile
import app.net.ResultCallback
import app.net.WsCommandHandler
import chat.Request
import chat.logger.Logger
import chat.message.BaseMessage
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import exception.ConnectionStateException
import exception.MockInternetFailureException
import exception.NonLazyCommandException
import request.SyncRequest
import command.FlushCommand
import command.OtherCommand
import command.SessionCommand
import command.SessionCreate
import command.SessionErrorEvent
import command.SessionRevoke
import command.UserSessionEvent
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class RequestDispatcher(
    private val context: ChatConfig,
    private val commandRouter: WsCommandHandler,
    private val sessionManager: SessionManager,
    private val wsCommandQueue: CommandQueue = CommandQueue(context),
    private val apiCommandQueue: CommandQueue = CommandQueue(context),
) : RequestSender,
    EventListener {

    /**
     * Invoked by [triggerReconnect] before a request is sent.
     */
    private var reconnectHandler: (() -> Unit)? = null
    /**
     * Passing null removes the handler, so triggerReconnect does nothing.
     */
    override fun setReconnectHandler(reconnect: (() -> Unit)?) {
        reconnectHandler = reconnect
    }

    /**
     * Only OtherCommand can set this to true, and every other state command except SessionCreate
     * resets it to false. While it is true, runSendCommand treats lazy commands as non-lazy.
     */
    private var syncing = false
    private val apiTaskExecutor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Because this has one thread, a lazy command waiting in awaitLatch holds back every command
     * submitted after it.
     */
    private val commandExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Written by the executor threads and read by hasPendingRequest on caller threads, so it uses
     * a concurrent set.
     */
    private val pendingRequestIds: MutableSet<String> = CopyOnWriteArraySet()

    init {
        // The API queue starts live, so requests do not wait until a SessionCreate event turns it
        // off.
        apiCommandQueue.live = true
    }

    /**
     * Returns false when the id is already pending, leaving the set unchanged.
     */
    private fun addPendingRequest(requestId: String): Boolean {
        val isNew = pendingRequestIds.add(requestId)
        Logger.dev("add requestId: %s", requestId)
        return isNew
    }

    private fun removePendingRequest(requestId: String): Boolean {
        val isRemoved = pendingRequestIds.remove(requestId).also {
            Logger.dev("remove requestId: %s", requestId)
        }
        return isRemoved
    }

    /**
     * FlushCommand, SessionErrorEvent and UserSessionEvent open both queues and clear syncing; a
     * flush also queues a default sync and a back sync. Setting live to true wakes any waiting
     * threads.
     */
    private fun handleStateCommand(command: SessionCommand) {
        if (command is FlushCommand) {
            wsCommandQueue.live = true
            apiCommandQueue.live = true
            syncing = false

            sendRequest(SyncRequest(RequestProfile.DEFAULT))
            sendRequest(SyncRequest(RequestProfile.BACK_SYNC))
            return
        }

        if (command is SessionErrorEvent) {
            wsCommandQueue.live = true
            apiCommandQueue.live = true
            syncing = false
            return
        }

        if (command is UserSessionEvent) {
            wsCommandQueue.live = true
            apiCommandQueue.live = true
            syncing = false
            return
        }

        // Leaves the websocket queue as it is and copies the command's syncing flag.
        if (command is OtherCommand) {
            apiCommandQueue.live = true
            syncing = command.syncing
            commandRouter.evictConnections()
            return
        }

        // Besides opening both queues, a revoke forgets every pending request id and resets the
        // router.
        if (command is SessionRevoke) {
            wsCommandQueue.live = true
            apiCommandQueue.live = true
            syncing = false
            pendingRequestIds.clear()
            wsCommandQueue.releaseLatches()
            commandRouter.reset()
            return
        }

        if (command is SessionCreate) {
            // Later requests then wait in executeRequest until another event reopens the queue or
            // the timeout passes.
            apiCommandQueue.live = false
            return
        }
    }

    /**
     * Runs the handler only while the session is connected and the context is active.
     */
    private fun triggerReconnect() {
        if (sessionManager.isConnected && context.isActive) {
            reconnectHandler?.invoke()
        }
    }

    // region sendCommand

    private fun runSendCommand(lazy: Boolean, responseHandler: ResultCallback<BaseError>?, command: Command) {
        // Only a lazy command sent while not syncing may wait. For example, lazy=true with
        // syncing=false waits, while lazy=false, or syncing=true, fails at once with
        // NonLazyCommandException if the websocket queue is not live.
        val finalWillBlock = !syncing && lazy
        if (!finalWillBlock && !wsCommandQueue.live) {
            if (responseHandler != null) {
                val error = NonLazyCommandException("Trying to send a non-lazy command when commandQueue is not live.")
                Logger.warn(error.message)
                responseHandler.onResult(Response.Failure(error))
            }
            return
        }

        // Returns immediately when finalWillBlock is false; otherwise it waits until the queue
        // goes live or connectionTimeout plus responseTimeout seconds pass.
        wsCommandQueue.awaitLatch(finalWillBlock)
        // Reached after a timeout, so the command goes to the fallback path rather than being
        // dropped.
        if (!wsCommandQueue.live) {
            val error = ConnectionStateException(
                "CommandQueue is not live when trying to send a command.(${
                    command.serializeJson()
                })"
            )
            sendFallback(error, command, responseHandler)

        } else if (command.isRequireAck && !sessionManager.isConnected) {
            if (responseHandler != null) {
                val error = ConnectionStateException(
                    "Connection is not setup properly when trying to send a command.(${
                        command.serializeJson()
                    })"
                )
                Logger.warn(error.message)
                responseHandler.onResult(Response.Failure(error))
            }
        } else {
            commandRouter.sendCommand(command) { response ->
                handleCommandResponse(responseHandler, command, response)
            }
        }
    }

    /**
     * Failures go through sendFallback, so the caller may still get a success from the fallback
     * API; successes pass straight through.
     */
    private fun handleCommandResponse(
        responseHandler: ResultCallback<BaseError>?,
        command: Command,
        response: Response<BaseError>
    ) {
        when (response) {
            is Response.Failure -> {
                sendFallback(response.exception, command, responseHandler)
            }

            is Response.Success -> {
                responseHandler?.onResult(response)
            }
        }
    }

    // endregion sendCommand

    private fun runSendRequest(
        apiRequest: Request,
        requestId: String?
    ): Response<JsonObject> {
        val result = executeRequest(apiRequest)
        // The pending id is removed only on failure; a successful request leaves it in the set.
        if (result is Response.Failure && requestId != null) {
            removePendingRequest(requestId)
        }

        return result
    }

    private fun runSendRequestAsync(
        apiRequest: Request,
        requestId: String?,
        responseHandler: ResultCallback<JsonObject>?
    ) {
        val result = executeRequest(apiRequest)
        if (result is Response.Failure && requestId != null) {
            removePendingRequest(requestId)
        }
        responseHandler?.onResult(result)
    }

    /**
     * Both request paths share this method, and a retry calls it again from the start.
     */
    private fun executeRequest(apiRequest: Request): Response<JsonObject> {
        // While the context reports isInitialized, nothing is sent and a mock failure is returned.
        if (context.isInitialized) {
            val error = MockInternetFailureException("Mock internet failure when sending a request. (${apiRequest.token})")
            Logger.warn(error.message)
            return Response.Failure(error)
        }

        // Always blocks while the API queue is not live, up to the combined timeout.
        apiCommandQueue.awaitLatch(true)
        // Only retryable requests require a live connection; others are sent regardless.
        if (apiRequest.isRetryable && !sessionManager.isConnected) {
            val error = ConnectionStateException("Connection required when sending a request. (${apiRequest.token})")
            Logger.warn(error.message)
            return Response.Failure(error)
        }

        return try {
            val response = commandRouter.send(apiRequest, sessionManager.sessionKey)
            Response.Success(value = response.asJsonObject)

        } catch (ex: SendbirdException) {
            try {
                // A retry repeats the whole path, including the wait and the connection check.
                // Only shouldRetry decides when to stop, and a SendbirdException it throws becomes the
                // failure.
                if (sessionManager.shouldRetry(apiRequest, ex)) {
                    return executeRequest(apiRequest)
                }
                Response.Failure(ex)

            } catch (e: SendbirdException) {
                Response.Failure(e)
            }
        }
    }

    // region fallback

    private fun sendFallback(
        originalException: SendbirdException,
        reqCommand: Command,
        responseHandler: ResultCallback<BaseError>?
    ) {
        Logger.dev("sendFallback. command: [${reqCommand.commandType}], fallback: ${reqCommand.fallbackApiHandler}")

        val fallbackApiHandler = reqCommand.fallbackApiHandler
        // Without a fallback handler, or for an error code outside the retry list, the caller gets
        // the original error.
        if (fallbackApiHandler == null || !BaseMessage.getRetryErrorCodes().contains(originalException.code)) {
            responseHandler?.onResult(Response.Failure(originalException))
            return
        }

        // Marked pending before the fallback is submitted, so hasPendingRequest is already true
        // while it runs.
        addPendingRequest(reqCommand.requestId)

        apiTaskExecutor.submit {
            runFallback(fallbackApiHandler, responseHandler, reqCommand, originalException)
        }
    }

    /**
     * On success an ack-required result with no request id is given one, and the pending id is
     * kept. On any exception the id is removed, and the caller gets a failure flagged true. That
     * failure wraps the original error, except that a file message command gets the fallback's own
     * exception.
     */
    private fun runFallback(
        fallbackHandler: FallbackApiHandler,
        responseHandler: ResultCallback<BaseError>?,
        reqCommand: Command,
        originalException: SendbirdException
    ) {
        try {
            fallbackHandler
                .send()
                .also { responseHandler: BaseError ->
                    if (responseHandler.type.isAckRequired) {
                        if (responseHandler.requestId.isNullOrEmpty()) {
                            responseHandler.assignRequestId()
                        }
                    }

                }
                .let {
                    responseHandler?.onResult(Response.Success(it))
                }

        } catch (e: Exception) {
            removePendingRequest(reqCommand.requestId)
            if (reqCommand !is SendFileMessageCommand) {
                responseHandler?.onResult(Response.Failure(SendbirdException(originalException), true))
            } else {
                responseHandler?.onResult(Response.Failure(SendbirdException(e), true))
            }
        }
    }

    // endregion fallback

    override fun sendRequest(apiRequest: Request, requestId: String?): Future<Response<JsonObject>> {
        Logger.dev("send(request: $apiRequest). requestId: $requestId")
        // The reconnect handler runs on the caller's thread before the request is queued.
        triggerReconnect()
        // Registered before submission so the id is visible as pending before the worker runs.
        requestId?.let { addPendingRequest(it) }

        return apiTaskExecutor.submit(Callable {
            runSendRequest(apiRequest, requestId)
        })
    }

    override fun sendRequestAsync(apiRequest: Request, requestId: String?, responseHandler: ResultCallback<JsonObject>?) {
        Logger.dev("send(request: $apiRequest). requestId: $requestId")
        triggerReconnect()
        requestId?.let { addPendingRequest(it) }

        apiTaskExecutor.submit {
            runSendRequestAsync(apiRequest, requestId, responseHandler)
        }
    }

    /**
     * Gather events that changes SessionState.
     */
    override fun onEvent2(command: chat.Command, completionHandler: () -> Unit) {
        if (command is SessionCommand) {
            handleStateCommand(command)
        }

        completionHandler.invoke()
    }

    /**
     * Returns at once; the outcome reaches the caller only through responseHandler, which may be
     * null.
     */
    override fun sendCommand(lazy: Boolean, wsRequest: Command, responseHandler: ResultCallback<BaseError>?) {
        Logger.dev("send(lazy: $lazy, command: $wsRequest)")
        commandExecutor.execute {
            runSendCommand(lazy, responseHandler, wsRequest)
        }
    }

    override fun hasPendingRequest(requestId: String): Boolean {
        return pendingRequestIds.contains(requestId)
    }
}
