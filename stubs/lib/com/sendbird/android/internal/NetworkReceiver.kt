// Stand-in for the chat SDK's network receiver (com.sendbird.android.internal.NetworkReceiver), which no registry
// serves: only the members that the app's chat engine calls. It tells its listeners when the device's network
// comes back (onFailure) or goes away (onSuccess), as the engine's client reads them (app/chat2/ChatClient.kt).
package com.sendbird.android.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import support.StatusCallback
import java.util.concurrent.CopyOnWriteArraySet

class NetworkReceiver(private val context: Context) : BroadcastReceiver() {
    private val listeners = CopyOnWriteArraySet<StatusCallback>()

    /** Adds a listener; the first one registers the receiver for connectivity changes. */
    fun k(listener: StatusCallback) {
        if (listeners.isEmpty()) {
            @Suppress("DEPRECATION")
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        listeners.add(listener)
    }

    /** Removes a listener; the last one unregisters the receiver. */
    fun n(listener: StatusCallback) {
        // A receiver whose context has already let it go (an application that ended) has nothing to unregister.
        if (listeners.remove(listener) && listeners.isEmpty()) runCatching { context.unregisterReceiver(this) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo?.isConnected == true
        listeners.forEach { if (connected) it.onFailure() else it.onSuccess() }
    }
}
