// Stand-in for the chat UI kit's entry object (com.sendbird.uikit.SendbirdUIKit), which no registry serves: only
// the members the app calls (App.initLibraries, SessionManager.logout, SplashActivity), under the names those callers use. It keeps
// the adapter (app id, access token, user), the options and the fragment factory that the chat screens read; it starts
// the app's own chat engine (app.chat.ChatClient) for the adapter's app id and signs the adapter's user in and out
// through it.
package com.sendbird.uikit

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.chat.ChatClient
import com.sendbird.android.exception.SendbirdException
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import com.sendbird.uikit.interfaces.UserInfo
import com.sendbird.uikit.fragments.UIKitFragmentFactory

object SendbirdUIKit {

    /** The kit's colour theme. */
    enum class CollectionState { Light, Dark }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    var adapter: SendbirdUIKitAdapter? = null
        private set
    var context: Context? = null
        private set
    var collectionState: CollectionState = CollectionState.Light
        private set
    var primaryOption: Boolean = true
        private set
    var secondaryOption: Boolean = false
        private set
    var fragmentFactory: UIKitFragmentFactory = UIKitFragmentFactory()
        private set

    /** Keeps the adapter and the application context, and reports the outcome to the adapter's init handler. */
    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        this.adapter = adapter
        this.context = context.applicationContext
        val handler = adapter.a()
        if (adapter.d().isBlank()) {
            handler.c(com.sendbird.android.exception.SendbirdException("App id is empty", 800100))
        } else {
            ChatClient.init(adapter.d(), context)
            handler.b()
        }
    }

    @JvmStatic
    fun setCollectionState(state: CollectionState) {
        collectionState = state
    }

    @JvmStatic
    fun setPrimaryOption(value: Boolean) {
        primaryOption = value
    }

    @JvmStatic
    fun setSecondaryOption(value: Boolean) {
        secondaryOption = value
    }

    @JvmStatic
    fun setFragmentFactory(factory: UIKitFragmentFactory) {
        fragmentFactory = factory
    }

    /**
     * Signs the adapter's user in to chat with the adapter's access token through the chat engine, and answers on the
     * main thread with the user and the engine's error, if any (an error too when the kit has not been started).
     */
    @JvmStatic
    fun connect(handler: (UserInfo?, SendbirdException?) -> Unit) {
        val adapter = adapter
        val user = adapter?.c()
        if (adapter == null || user == null || !ChatClient.isInitialized()) {
            mainHandler.post { handler(user, SendbirdException("The kit is not started", 800101)) }
            return
        }
        ChatClient.connect(user.b(), adapter.b()) { _, e -> mainHandler.post { handler(user, e) } }
    }

    /** Signs the user out of chat and runs the handler on the main thread. */
    @JvmStatic
    fun disconnect(handler: () -> Unit) {
        ChatClient.disconnect { mainHandler.post { handler() } }
    }

    /** Runs the task on the main thread after what is queued there now. */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}
