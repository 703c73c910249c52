package app.chat

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.db2.LocalCachePreferences
import app.listener.FinishedCallback
import app.listener.UserCallback
import com.sendbird.android.internal.NetworkReceiver
import database.DbSchema
import support.AppForegroundTracker
import user.User

/**
 * The chat engine's entry: holds the one client ([app.chat2.ChatClient]) that [init] makes for an
 * app id, and hands it to the engine's classes.
 */
object ChatClient {
    const val version: String = "4.0.5"

    /** Runs once the cached data has been cleared on a connect. */
    @Volatile
    var pendingTask: Runnable? = null

    @Volatile
    private var chatMain: app.chat2.ChatClient? = null

    @JvmStatic
    @Synchronized
    fun init(appId: String, context: Context, useLocalCache: Boolean = false): app.chat2.ChatClient {
        chatMain?.takeIf {
            it.config.appId == appId && it.config.context == context.applicationContext && it.config.isLocalCacheEnabled == useLocalCache
        }?.let { return it }
        chatMain?.destroy()
        val appContext = context.applicationContext
        // The tracker follows the app's activities, so the client knows when the app is in use.
        val tracker = AppForegroundTracker().also { (appContext as? Application)?.registerActivityLifecycleCallbacks(it) }
        return app.chat2.ChatClient(appId, appContext, tracker, NetworkReceiver(appContext), useLocalCache)
            .also { chatMain = it }
            .also { if (useLocalCache) openLocalCache(it, appContext) }
    }

    /** The local cache's database (the engine's channel, message and poll tables) and its sync preferences. */
    private fun openLocalCache(client: app.chat2.ChatClient, context: Context) {
        LocalCachePreferences.init(context)
        client.setLifecycleHandler(context, object : DbSchema {
            override fun close() {}
            override fun reset() {}
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onOpen(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
    }

    @JvmStatic
    fun connect(userId: String, authToken: String?, handler: UserCallback?) =
        getChatMain().connect(userId, authToken, null, null, handler)

    /** Logs the current user out; the handler runs once the connection is closed. */
    @JvmStatic
    fun disconnect(handler: FinishedCallback?) {
        chatMain?.disconnect(handler) ?: handler?.onFinished()
    }

    @JvmStatic
    fun isInitialized(): Boolean = chatMain != null

    /** The client made by [init]; throws when there is none yet. */
    @JvmStatic
    fun getChatMain(): app.chat2.ChatClient =
        chatMain ?: throw IllegalStateException("ChatClient.init() must be called first.")

    @JvmStatic
    fun getChatMainChecked(checkInitialized: Boolean): app.chat2.ChatClient = getChatMain()

    @JvmStatic
    fun main(checkInitialized: Boolean): app.chat2.ChatClient = getChatMain()

    @JvmStatic
    fun getMain(): app.chat2.ChatClient = getChatMain()

    @JvmStatic
    fun getInstance(): app.chat2.ChatClient = getChatMain()

    /** The user of the current session, or null when none is logged in. */
    @JvmStatic
    fun getCurrentUser(): User? = chatMain?.config?.session
}
