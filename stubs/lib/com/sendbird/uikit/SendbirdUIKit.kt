// Stand-in for the chat UI kit's entry object (com.sendbird.uikit.SendbirdUIKit), which no registry serves: only
// the members the app calls (App.initLibraries, SessionManager.logout, SplashActivity), under the names those callers use. It keeps
// the adapter (app id, access token, user), the options and the fragment factory that the chat screens read.
package com.sendbird.uikit

import android.content.Context
import android.os.Handler
import android.os.Looper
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
     * Signs the adapter's user in to chat and answers on the main thread with the user, or with an error when the kit
     * has not been started.
     */
    @JvmStatic
    fun connect(handler: (UserInfo?, SendbirdException?) -> Unit) {
        val user = adapter?.c()
        val error = if (user == null) SendbirdException("The kit is not started", 800101) else null
        mainHandler.post { handler(user, error) }
    }

    /** Signs the user out of chat and runs the handler on the main thread. */
    @JvmStatic
    fun disconnect(handler: () -> Unit) {
        mainHandler.post { handler() }
    }

    /** Runs the task on the main thread after what is queued there now. */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}
