/*
 * Builds and owns the client-side object graph for one app id: the configuration, the event
 * dispatcher, the HTTP and websocket handlers, the request dispatcher and the channel, poll and
 * message caches. The constructor wires these components in dependency order and registers most of
 * them on the event dispatcher. connect() creates or reuses a per-user ConnectionStateManager held
 * in session, and every connect result passes through local-cache setup before it reaches the
 * caller's callback. Session commands from the dispatcher drive logout, disconnect and cache start
 * or stop. Foreground, background and network callbacks toggle config flags and prompt the current
 * session to act.
 */
package app.chat2

import android.content.Context
import app.broadcast.ChannelEventHandler
import app.chat.ConnectionState
import app.connection.ConnectionStateManager
import app.db2.ChannelManager
import app.db2.DatabaseHolder
import app.db2.LocalCachePreferences
import app.db2.StorageMode
import app.broadcast.ChannelMessageListener
import app.listener.ConnectionHandler
import app.listener.FinishedCallback
import app.listener.UserCallback
import app.common.util.apiBaseUrl
import app.connection2.OnDutyUseCase
import app.event.EventListener
import app.event.EventDispatcher
import app.net.HttpApiClient
import app.net.WsCommandHandler
import app.poll.CollectionState
import app.poll.PollDataSourceImpl
import app.stats.StatManager
import com.sendbird.android.push.SendbirdPushHelper
import channel.OpenChannel
import chat.Command
import chat.DefaultCommandParser
import chat.logger.Logger
import connectionstate.ConnectedState
import connectionstate.ConnectingState
import connectionstate.ReconnectingState
import database.DbSchema
import user.User
import com.sendbird.android.exception.SendbirdException
import command.FlushCommand
import command.OtherCommand
import command.SessionCommand
import command.SessionCreate
import command.SessionErrorEvent
import command.SessionRevoke
import command.UserSessionEvent
import messagesync.AutoResendManager
import messagesync.ChannelMessageSync
import messagesync.MessageSender
import com.sendbird.android.internal.NetworkReceiver
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import session2.RequestDispatcher
import session2.RequestSender
import session2.SessionManagerImpl
import support.Broadcaster
import support.ForegroundListener
import support.StatusCallback
import support.AppForegroundTracker

/**
 * Implements the app-state, network-status and event-listener interfaces so it receives all three
 * kinds of callback; init registers it for each, and destroy() removes those registrations.
 */
class ChatClient internal constructor(
    appId: String,
    applicationContext: Context,
    applicationStateHandler: AppForegroundTracker,
    networkReceiver: NetworkReceiver,
    useLocalCache: Boolean
) :
    ForegroundListener, StatusCallback, EventListener {
    /**
     * Null until the first connect() and again after a SessionRevoke logout; when connect() is
     * called with a different user id, this is destroyed and replaced.
     */
    private var session: ConnectionStateManager? = null
    private val appStateHandler: AppForegroundTracker
    private val networkReceiver: NetworkReceiver
    private val connectionHandlerBroadcaster: Broadcaster<ConnectionHandler>
    val config: ChatConfig
    private val eventBus: EventDispatcher
    val currentUserManager: push.settings.CurrentUserManager
    private val reconnectScheduler: OnDutyUseCase
    internal val sessionManager: SessionManagerImpl
    private val apiHostHolder: HttpApiClient
    private val connectionStateHandler: WsCommandHandler
    internal val connectionHandler: RequestSender
    private val executor: ExecutorService
    /**
     * Set once startLocalCachingJobs2 has loaded cached data, and reset by stopLocalCachingJobs
     * for MEMORY_ONLY or DB_AND_MEMORY, so the next start loads again.
     */
    private val localCacheLoaded: AtomicBoolean
    val pendingCommands: DatabaseHolder
    private val channelCache: ChannelManager
    private val pollCache: PollDataSourceImpl

    internal val channelManager: ChannelEventHandler
    private val messageManager: ChannelMessageSync
    internal val pollManager: CollectionState


    init {
        appStateHandler = applicationStateHandler
        this.networkReceiver = networkReceiver
        // The same broadcaster is handed to config and to every ConnectionStateManager, so
        // handlers added through addConnectionHandler reach whichever session is current.
        connectionHandlerBroadcaster = Broadcaster<ConnectionHandler>(true)
        config = ChatConfig(
            appId,
            useLocalCache,
            applicationContext,
            connectionHandlerBroadcaster,
            applicationStateHandler.isForeground
        )
        eventBus = EventDispatcher()
        currentUserManager = push.settings.CurrentUserManager(config)
        sessionManager = SessionManagerImpl(config)
        reconnectScheduler = OnDutyUseCase(config, sessionManager)
        apiHostHolder = HttpApiClient(config, apiBaseUrl(appId))
        val commandParser = DefaultCommandParser(config, eventBus)
        connectionStateHandler = WsCommandHandler(
            config,
            apiHostHolder,
            reconnectScheduler,
            eventBus,
            commandParser
        )
        // sessionManager is built before RequestDispatcher and is passed to it, so its back
        // reference is set just below, once connectionHandler exists.
        connectionHandler = RequestDispatcher(config, connectionStateHandler, sessionManager)
        sessionManager.config = connectionHandler
        // A single thread, so the cache-start tasks submitted by setupLocalCachingAndNotify run
        // one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor()
        localCacheLoaded = AtomicBoolean(false)
        pendingCommands = DatabaseHolder()
        appStateHandler.addListener(this)
        this.networkReceiver.k(this)
        // Assigned before the cache factories below receive config; ChatConfig's lateinit fields
        // throw if they are read before assignment.
        config.requestQueue = connectionHandler

        config.channelCacheManager =
            ChannelManager.create(config, connectionHandler, pendingCommands)
        channelCache = config.channelCacheManager
        config.pollCacheManager =
            PollDataSourceImpl.create(config, connectionHandler, pendingCommands)
        pollCache = config.pollCacheManager
        // The poll cache and poll manager are built first because ChannelEventHandler takes both
        // as constructor arguments.
        pollManager = CollectionState(config, connectionHandler, pollCache)
        config.pollManager = pollManager
        channelManager =
            ChannelEventHandler(config, connectionHandler, channelCache, pollManager, pollCache)
        config.channelManager = channelManager
        messageManager = MessageSender(config, AutoResendManager(channelCache))
        config.messageManager = messageManager

        eventBus.addListener(connectionHandler)
        eventBus.addListener(sessionManager)
        eventBus.addListener(channelManager)
        eventBus.addListener(currentUserManager)

        val statCollector: StatManager =
            StatManager(applicationContext, connectionHandler)
        config.statCollector = statCollector
        eventBus.addListener(statCollector)
        // This client is added last; destroy() removes only this listener and leaves the other
        // registrations in place.
        eventBus.addListener(this)
    }



    /**
     * ConnectedState maps to OPEN, ConnectingState or ReconnectingState maps to CONNECTING, and
     * any other state, including no session at all, maps to CLOSED.
     */
    val connectionState: ConnectionState
        get() = when (val state = session?.currentState?.get()) {
            is ConnectedState -> ConnectionState.OPEN
            is ConnectingState, is ReconnectingState -> ConnectionState.CONNECTING
            else -> ConnectionState.CLOSED
        }

    internal fun getChannelEventHandler(): ChannelEventHandler = channelManager

    fun getChannelHandler(identifier: String)  = channelManager.getChannelHandler(false, identifier)

    /**
     * Reads from the broadcaster that addConnectionHandler fills.
     */
    fun getConnectionHandler(identifier: String): ConnectionHandler? =
        connectionHandlerBroadcaster.get2(identifier)


    /**
     * Commands
     */
    private fun handleCommand(command: SessionCommand) {
        // SessionRevoke triggers a full logout that also clears DB caches. SessionErrorEvent
        // clears only the message cache. UserSessionEvent starts caching with a null exception,
        // the same path a successful connect takes, and then clears the open-channel cache and
        // flushes.
        if (command is SessionRevoke) {
            handleLogout2()
        } else if (command is SessionErrorEvent) {
            handleDisconnect()
        } else if (command is UserSessionEvent) {
            startLocalCachingJobs2(null)
            OpenChannel.clearCache()
            SendbirdPushHelper.flush()
        } else if (command is FlushCommand) {
            SendbirdPushHelper.flush()
        } else if (command is SessionCreate){

        } else if (command is OtherCommand ){

        }
    }

    private fun handleDisconnect() {
        Logger.dev("handleDisconnect : ${session?.userId}")
        // StorageMode.NONE matches neither branch in stopLocalCachingJobs, so only
        // messageManager.clearCache() runs; the channel and poll caches and the loaded flag stay
        // as they are.
        stopLocalCachingJobs(StorageMode.NONE)
    }

    private fun handleLogout2() {
        Logger.dev("handleLogout()")
        // Unregisters the manager from events, clears the user fields on config, detaches it from
        // the session manager and destroys it, all before the reference is dropped.
        session?.run {
            eventBus.removeListener(this)
            config.userNickname = ""
            config.session = null
            OpenChannel.clearCache()
            sessionManager.listener = null
            this.destroy()
        }
        // Nulling the reference makes the next connect() take the new-session branch.
        session = null
        stopLocalCachingJobs(StorageMode.DB_AND_MEMORY)
    }

    /**
     * Local caching for channels, messages and polls
     */
    private fun setupLocalCachingAndNotify(
        user: User?,
        e: SendbirdException?,
        handler: UserCallback?
    ) {
        Logger.dev(
            ">> setupLocalCachingDataAndNotify(). useLocalCaching: %s, e: %s",
            config.isLocalCacheEnabled,
            android.util.Log.getStackTraceString(e)
        )
        // With local caching off, the callback runs at once on the calling thread.
        if (!config.isLocalCacheEnabled) {
            handler?.onUserReceived(user, e)
            return
        }
        try {
            // With local caching on, the cache start and the callback run on the executor, so the
            // caller hears back only after the caching jobs finish.
            executor.submit {
                startLocalCachingJobs2(e)
                handler?.onUserReceived(user, e)
            }
        } catch (ex: Exception) {
            Logger.dev(ex)
            handler?.onUserReceived(user, e)
        }
    }

    private fun createSession(str: String): ConnectionStateManager {
        val connectionStateManager = ConnectionStateManager(
            config, str,
            this.eventBus,
            reconnectScheduler,
            currentUserManager,
            connectionHandlerBroadcaster
        )
        // Each new session replaces the dispatcher's reconnect hook, so the hook always targets
        // the newest manager.
        this.connectionHandler.setReconnectHandler(connectionStateManager::reconnectIfDisconnected)
        sessionManager.listener = connectionStateManager
        this.eventBus.addListener(connectionStateManager)
        return connectionStateManager
    }

    fun setLifecycleHandler(context: Context, handler: DbSchema) {
        channelCache.setChannelHandler(context, handler)
    }


    fun addChannelHandler(identifier: String, handler: ChannelMessageListener) {
        channelManager.addChannelHandler(identifier, handler)
    }

    fun addConnectionHandler(identifier: String, handler: ConnectionHandler, isInternal: Boolean = false) {
        connectionHandlerBroadcaster.putListener(identifier, handler, isInternal)
    }

    /**
     * Synchronized so that two concurrent connect calls cannot both see a null session and create
     * two managers.
     */
    @Synchronized
    fun connect(
        userId: String,
        authToken: String?,
        apiHost: String?,
        wsHost: String?,
        handler: UserCallback?
    ) {
        // When apiHost is null, the default URL built from the app id is used; it is set before
        // the branches below, so it applies to same-user reconnects too.
        val finalUrl = apiHost ?: apiBaseUrl(this.config.appId)
        apiHostHolder.baseUrl = finalUrl

        val cs = this.session
        Logger.dev("SendbirdChatMain connect with $userId")
        if (cs == null) {
            Logger.dev("No connected user")
            val newSession = createSession(userId)
            this.session = newSession

            newSession.connect(authToken, wsHost) { user, e ->
                setupLocalCachingAndNotify(user, e, handler)
            }
        } else if (cs.userId == userId) {
            Logger.dev("Connect with same user $userId")
            cs.connect(authToken, wsHost) { user, e ->
                setupLocalCachingAndNotify(user, e, handler)
            }
        } else if (cs.userId != userId) {
            Logger.dev("Connect with different user ${cs.userId}, $userId")
            // The old manager is destroyed and replaced only inside the loginSync callback, so
            // this.session still refers to it until that callback runs.
            cs.loginSync {
                cs.destroy()
                val newSession = createSession(userId)
                this.session = newSession
                newSession.connect(authToken, wsHost) { user, e ->
                    setupLocalCachingAndNotify(user, e, handler)
                }
            }
        }
    }

    @Synchronized
    fun startLocalCachingJobs2(connectException: SendbirdException?) {
        Logger.dev("startLocalCachingJobs(), exception: %s", android.util.Log.getStackTraceString(connectException))
        // Returns without doing any work when local caching is off or no user is set on config.
        if (!config.isLocalCacheEnabled || config.isSessionMissing) return

        // The load happens only once per cycle: the in-memory channel cache is cleared and
        // flushed, then message sync starts and the flag is set.
        if (!localCacheLoaded.get()) {
            Logger.dev("loading from db")
            channelCache.clearChannelCache()
            channelCache.flush()
            messageManager.startSync()
            localCacheLoaded.set(true)
        }

        // Sync managers start only after a connect without an exception, so an offline connect
        // still loads cached data but does not sync.
        if (connectException == null) {
            channelCache.startSyncManagers2()
            messageManager.cancelPendingRequests()
        }
    }

    /**
     * NONE clears only the message cache. MEMORY_ONLY also clears the channel and poll memory and
     * resets the loaded flag. DB_ONLY stops syncing and clears the stored state and preferences.
     * DB_AND_MEMORY does both.
     */
    internal fun stopLocalCachingJobs(clearCache: StorageMode) {
        Logger.dev("stopLocalCachingJobs() clearCache=$clearCache")
        messageManager.clearCache()

        if (clearCache == StorageMode.MEMORY_ONLY || clearCache == StorageMode.DB_AND_MEMORY) {
            channelCache.clear()
            pollCache.flush()
            localCacheLoaded.set(false)
        }

        if (clearCache == StorageMode.DB_ONLY || clearCache == StorageMode.DB_AND_MEMORY) {
            channelCache.stopSyncManagers2()
            Logger.dev("clearing db caches.")
            messageManager.stopSync()
            channelCache.hasPendingMessages()
            pollCache.hasPending()
            LocalCachePreferences.clear()
            // Runs the task held on app.chat.ChatClient's pendingTask, if one is set.
            app.chat.ChatClient.pendingTask?.run()
        }
    }

    /**
     * AppState and Network changes
     */
    override fun onForeground() {
        // Marks the app active and cancels any pending reconnect timer on the session;
        // onBackground below does the reverse.
        config.isActive = true
        session?.cancelReconnectTimer()
    }

    /**
     * Network-status callbacks: success turns message caching off and lets the session run its
     * state-entry work, while failure turns it back on and refreshes the user.
     */
    override fun onSuccess() {
        this.config.isMessageCacheEnabled = false
        session?.runStateEnterAsync()
    }

    override fun onFailure() {
        config.isMessageCacheEnabled = true
        session?.refreshUser()
    }

    override fun onBackground() {
        config.isActive = false
        session?.scheduleReconnect()
    }


    /**
     * The completion handler runs for every command, after handleCommand when it is a
     * SessionCommand, so the dispatcher is never left waiting.
     */
    override fun onEvent2(command: Command, completionHandler: Function0<Unit>) {
        if (command is SessionCommand) {
            handleCommand(command)
        }
        completionHandler()
    }

    /**
     * The session reference is kept after its destroy() call; the executor shutdown makes later
     * submissions throw, which setupLocalCachingAndNotify catches.
     */
    fun destroy() {
        Logger.dev("SendbirdChatMain destroy called")

        session?.run {
            this.destroy()
        }
        eventBus.removeListener(this)
        appStateHandler.removeListener(this)
        networkReceiver.n(this)
        executor.shutdown()
    }


    /**
     * Without a session, the handler is told right away that it has finished; with one, loginSync
     * decides when to call it.
     */
    fun disconnect(handler: FinishedCallback?) {
        val sm = session
        Logger.dev("Disconnect - connectionStateManager exists:${sm != null}")

        if (sm != null) {
            sm.loginSync(handler)
        } else {
            handler?.onFinished()
        }
    }


}
