/*
 * Holds the shared configuration and mutable runtime state for one client: app id, context,
 * current user, cache flags and references to the managers that ChatClient assigns after
 * construction. Components receive this object and reach each other through its lateinit fields,
 * which must be assigned before they are first read. It also builds the user-agent string and
 * reports whether a network connection is up.
 */
package app.chat2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.broadcast.ChannelEventHandler
import app.chat.Preferences
import app.connection.ServerConfig
import app.db2.ChannelManager
import app.listener.ConnectionHandler
import app.listener.SessionHandler
import app.poll.CollectionState
import app.poll.PollDataSourceImpl
import app.stats.StatManager
import user.User
import messagesync.ChannelMessageSync
import session2.RequestSender
import session2.SessionStore
import support.Broadcaster
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ChatConfig(
    val appId: String,
    useLocalCache: Boolean,
    applicationContext: Context,
    val connectionHandlerBroadcaster: Broadcaster<ConnectionHandler>,
    var isActive: Boolean
) {

    val context: Context = applicationContext
    /**
     * The current user; null means no session, which isSessionMissing reports and which stops the
     * local-caching jobs from starting.
     */
    var session: User? = null
    var eventListener: Preferences? = null
    var cacheTtl: Long = Long.MAX_VALUE

    /**
     * Assigned in ChatClient's init; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var requestQueue: RequestSender
    internal lateinit var channelManager: ChannelEventHandler
    lateinit var messageManager: ChannelMessageSync
    internal lateinit var channelCacheManager: ChannelManager
    internal lateinit var pollManager: CollectionState
    internal lateinit var pollCacheManager: PollDataSourceImpl
    internal lateinit var statCollector: StatManager

    internal val storage: SessionStore = SessionStore(applicationContext)
    val connecting: AtomicBoolean = AtomicBoolean(false)
    val isChannelCacheEnabled = true
    var isMessageCacheEnabled = true
    val clock = ThreadDispatcher()
    val isInitialized = false
    val userStore: SessionHandler? = null
    /**
     * Being a ConcurrentHashMap, it can take new entries while userAgent iterates, without a
     * ConcurrentModificationException.
     */
    val userAgentParts: MutableMap<SdkType, String> = ConcurrentHashMap()

    // User and state
    var cachedUserId: String? = null
    var userCache: ServerConfig = ServerConfig()
    var userNickname: String = ""

    // SDK
    val sdkVersion: String = "4.0.5"
    val osVersion: String = Build.VERSION.SDK_INT.toString()

    private val useLocalCache: AtomicBoolean = AtomicBoolean(useLocalCache)

    /**
     * Backed by an AtomicBoolean seeded from the constructor's useLocalCache argument.
     */
    val isLocalCacheEnabled: Boolean get() = useLocalCache.get()

    val userAgent: String
        get() {
            // With no extra parts, the result is "Android/" followed by
            // SdkType.Core.getValue(sdkVersion); each map entry adds "/" and key.getValue(value),
            // in map iteration order rather than insertion order.
            val sb = StringBuilder()
            sb.append("Android")
            sb.append("/")
            sb.append(SdkType.Core.getValue(sdkVersion))
            for ((key, value) in userAgentParts) {
                sb.append("/")
                sb.append(key.getValue(value))
            }
            return sb.toString()
        }

    val isSessionMissing: Boolean
        get() = session == null

    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    fun compareAndSetConnecting(value: Boolean): Boolean {
        return useLocalCache.compareAndSet(!value, value)
    }
}
