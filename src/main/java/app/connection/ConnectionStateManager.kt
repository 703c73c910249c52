/*
 * Runs a connection state machine for one user and turns its transitions into broadcast commands
 * and listener callbacks. WebSocket events, session events, login responses and public requests
 * are queued on a single-thread event executor, where they call the current State, so state
 * handlers run one at a time in queue order. States call back through the SocketConnection
 * overrides to open or close the socket, arm or stop timers, swap the state with send and notify
 * ConnectionHandler listeners. User lambdas run on a second single-thread executor, and destroy
 * shuts both down.
 */
package app.connection

import app.chat2.ChatConfig
import command.FlushCommand
import app.command.LoginResponse
import command.OtherCommand
import command.SessionCreate
import command.SessionErrorEvent
import command.SessionRevoke
import command.UserSessionEvent
import app.common.util.CallbackTimer
import app.common.util.UrlUtils
import app.connection2.ChatConnection
import app.connection2.ConnectionListener
import app.event.EventDispatcher
import app.event.EventListener
import app.listener.ConnectionHandler
import app.listener.FinishedCallback
import app.listener.UserCallback
import chat.Command
import chat.logger.Logger
import connectionstate.ConnectedState
import connectionstate.ConnectingState
import connectionstate.DisconnectedState
import connectionstate.IdleState
import connectionstate.LogoutState
import connectionstate.ReconnectingState
import connectionstate.State
import com.sendbird.android.exception.SendbirdException
import session2.SessionHandler
import support.Broadcaster
import push.settings.CurrentUserManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

class ConnectionStateManager(
    private val context: ChatConfig,
    val userId: String,
    private val eventDispatcher: EventDispatcher,
    private val wsClient: ChatConnection,
    override val currentUserManager: CurrentUserManager,
    private val broadcaster: Broadcaster<ConnectionHandler>
) : SocketConnection, SessionHandler, EventListener {

    private var stateTimer: CallbackTimer? = null
    private var reconnectTimer: CallbackTimer? = null
    /**
     * Events arrive from socket, timer and caller threads, and this single thread makes their
     * state handlers run one after another.
     */
    private val eventExecutor = Executors.newSingleThreadExecutor()
    /**
     * Kept apart from the event executor, so lambdas passed to runWhenConnected do not hold up
     * state handling.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()
    override val connectionReporter = ConnectionReporter(context)
    var connectionInfo = ConnectionManagerData()
        private set

    val currentState = AtomicReference<State>(IdleState)

    private val webSocketListener = object : ConnectionListener {
        override fun onMessageReceived(message: String) { }

        // Closes and errors reported with unexpectedly set to false never reach the state, while
        // every open is forwarded.
        override fun onDisconnected(unexpectedly: Boolean, e: SendbirdException?) {
            if (unexpectedly) {
                eventExecutor.execute {
                    currentState.get().onWebSocketClosed(this@ConnectionStateManager)
                }
            }
        }

        override fun onConnectionError(unexpectedly: Boolean, e: SendbirdException) {
            if (unexpectedly) {
                eventExecutor.execute {
                    currentState.get().onWebSocketFailed(this@ConnectionStateManager, e)
                }
            }
        }

        override fun onConnected() {
            eventExecutor.execute { currentState.get().onWebSocketOpened(this@ConnectionStateManager) }
        }
    }

    init {
        wsClient.addListener(webSocketListener)
    }

    @Synchronized
    fun connect(authToken: String?, wsHost: String?, handler: UserCallback?) {
        // The token and host are stored before the task is queued, so connect() below, which reads
        // connectionInfo, uses them when the socket is opened.
        connectionInfo.update(authToken, wsHost)
        eventExecutor.execute {
            currentState.get().connect(this, handler)
        }
    }

    fun destroy() {
        Logger.dev("ConnectionStateManager destroy called")
        wsClient.removeListener(webSocketListener)
        if (!eventExecutor.isShutdown) {
            // The callback executor stops once the state events queued before it have run.
            eventExecutor.execute { callbackExecutor.shutdown() }
        }
        eventExecutor.shutdown()
    }

    /**
     * Runs the disconnect on the event executor and waits for it to finish.
     */
    fun loginSync(handler: FinishedCallback?) {
        val future = eventExecutor.submit {
            currentState.get().disconnect(this, handler)
        }
        // Blocks the caller until the state's disconnect has run, and an exception thrown there
        // comes back wrapped in ExecutionException.
        future.get()
    }

    fun refreshUser() {
        eventExecutor.execute {
            currentState.get().onNetworkConnected(this, context.isNetworkAvailable())
        }
    }

    fun cancelStateIfPending() {
        // The check runs on the caller's thread, and reconnect goes to whatever state is current
        // when the queued task runs.
        if (currentState.get() is DisconnectedState) {
            eventExecutor.execute {
                currentState.get().reconnect(this)
            }
        }
    }

    fun runStateEnterAsync() {
        eventExecutor.execute {
            currentState.get().onNetworkDisconnected(this)
        }
    }

    fun notifyStateChange(currentState: State, destinationState: State) {
        // Branch order matters: a move into ConnectedState from any state other than
        // ConnectingState or ReconnectingState, or into IdleState, hits else and returns without
        // broadcasting.
        val command = when {
            destinationState is ConnectingState ->
                SessionCreate(userId, connectionInfo.authToken)

            destinationState is ConnectedState && currentState is ConnectingState ->
                FlushCommand(destinationState.logiEventCommand)

            destinationState is ConnectedState && currentState is ReconnectingState ->
                UserSessionEvent(destinationState.logiEventCommand)

            destinationState is DisconnectedState ->
                SessionErrorEvent(destinationState.cause)

            destinationState is ReconnectingState ->
                OtherCommand(destinationState.lazyCallNotAllowed)

            destinationState is LogoutState ->
                SessionRevoke(destinationState.reason)

            else -> return
        }

        // The third argument is true for the commands made on reaching ConnectedState or
        // LogoutState, and false for the rest.
        eventDispatcher.broadcast(command, this, command is SessionRevoke || command is FlushCommand || command is UserSessionEvent)
    }

    override fun onSessionRefreshed() {
        eventExecutor.execute {
            currentState.get().onSessionRefreshed(this)
        }
    }

    override fun onSessionError(e: SendbirdException) {
        eventExecutor.submit {
            currentState.get().onSessionError(this, e)
        }
    }

    override fun onSessionRevoked() {
        eventExecutor.submit {
            currentState.get().onSessionTokenRevoked(this)
        }
    }

    fun isActiveState(): Boolean = context.isActive

    fun scheduleReconnect() {
        // A live connection is closed first, so the reconnect starts from a closed socket.
        if (currentState.get() is ConnectedState) {
            disconnectWebSocket()
        }
        // With currentTime 1500 the delay is 1000 ms and a timer queues the check, while at 500 or
        // less the check is queued at once.
        val delay = context.userCache.currentTime - 500L

        if (delay > 0) {
            reconnectTimer = CallbackTimer(max(delay, 0L)) {
                scheduleStateCheck()
            }.apply { start() }
        } else {
            scheduleStateCheck()
        }
    }

    private fun scheduleStateCheck() {
        eventExecutor.execute {
            currentState.get().reconnect(this)
        }
    }

    /** Before a request: a dropped connection of this session is tried again. */
    fun reconnectIfDisconnected() {
        if (currentState.get() is DisconnectedState) scheduleStateCheck()
    }

    fun cancelReconnectTimer() {
        // Drops any pending reconnect timer before the foreground event is handed to the state.
        reconnectTimer?.cancel(true)
        reconnectTimer = null
        eventExecutor.execute { currentState.get().onEnterForeground(this) }
    }

    /**
     * These hooks each forward to one ConnectionHandler callback: requestStatus to onDisconnected,
     * closeSession to onConnected, pause to onReconnectStarted, resume to onUserDisconnected and
     * clearQueue to onUserConnected.
     */
    override fun requestStatus() {
        broadcaster.notifyListeners { it.onDisconnected() }
    }

    override fun scheduleReconnect(delay: Long) {
        Logger.dev("[${currentState.get().name}] startStateTimer(delay: $delay)")
        // Unlike scheduleReconnect(), this overload arms the state timer, and a new timer cancels
        // the previous one; on firing, onStateTimedOut goes through the event executor like any
        // other event.
        stateTimer?.cancel(true)
        stateTimer = CallbackTimer(delay) {
            eventExecutor.execute { currentState.get().onStateTimedOut(this) }
        }.apply { start() }
    }

    override fun flush() {
        Logger.dev("[${currentState.get().name}] stopStateTimer()")
        // Stops only the state timer and leaves the reconnect timer alone.
        stateTimer?.cancel(true)
        stateTimer = null
    }

    override fun disconnect() {
        wsClient.disconnect()
    }

    fun disconnectWebSocket() {
        wsClient.disconnect()
    }

    /** A connected session needs no pending reconnect. */
    override fun startSession() {
        reconnectTimer?.cancel(true)
        reconnectTimer = null
    }

    override fun closeSession() {
        broadcaster.notifyListeners { it.onConnected() }
    }

    override fun onEvent2(command: Command, completionHandler: () -> Unit) {
        when (command) {
            is LoginResponse -> {
                // The stat is recorded at once on the calling thread, before the state handles the
                // login on the event executor.
                connectionReporter.reportLogiEvent(command)
                eventExecutor.execute { currentState.get().onLogiReceived(this, command) }
            }
        }
        // Runs for every command, including ones not handled here, before the queued state task
        // has run.
        completionHandler()
    }

    override fun pause() {
        broadcaster.notifyListeners { it.onReconnectStarted() }
    }

    override fun resume() {
        broadcaster.notifyListeners { it.onUserDisconnected(userId) }
    }

    override fun clearQueue() {
        broadcaster.notifyListeners { it.onUserConnected(userId) }
    }

    override fun isReady() = context.isLocalCacheEnabled

    override fun isConnected(): Boolean = currentState.get() is ConnectedState

    override fun send(destination: State): Boolean {
        val current = currentState.get()
        Logger.dev("changeState(current: $current, destination: $destination)")
        // Two states with equal names count as the same, so such a move is refused even if the
        // destination is another instance with other data.
        if (current.name == destination.name) {
            return false
        }

        // The connecting flag is true exactly when the new state is ConnectedState.
        context.connecting.set(destination is ConnectedState)
        // The swap is atomic; the old state's onDestroy then runs before the new state's onCreate.
        currentState.getAndSet(destination).onDestroy(this)
        destination.onCreate(this)

        notifyStateChange(current, destination)

        return true
    }

    @Throws(SendbirdException::class)
    override fun connect() {
        // Marks the attempt start for the reporter, so the next login or error report measures
        // time from here.
        connectionReporter.setCustomHost(connectionInfo.wsHostUrl)
        wsClient.connect(userId, connectionInfo.authToken, UrlUtils.wsUrlOrDefault(connectionInfo.wsHostUrl, context.appId))
    }

    /**
     * Runs the lambda on a dedicated single-thread executor.
     */
    override fun runWhenConnected(lambda: () -> Unit) {
        callbackExecutor.execute {
            lambda()
        }
    }

    override fun sendCommand(command: LoginResponse.Success) {
        // The login is passed to currentUserManager before the user id and preferences are stored
        // in the context.
        currentUserManager.onLogiSucceeded(command)
        context.userCache.currentUserId = command.user.userId
        // The app's settings that came with the login (appInfo), such as the upload size limit.
        context.eventListener = command.preferences
    }

    override val lastActiveTime: Long get() =
        TimeUnit.SECONDS.toMillis(
            (context.clock.idleTimeout +
                context.clock.pingInterval).toLong()
        )
}
