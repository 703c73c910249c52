/*
 * Runs a callback whenever the sync success action goes out through the app's
 * LocalBroadcastManager. Registration follows create and destroy rather than start and stop, so
 * the callback still fires while the owner is stopped.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class SyncDataSuccessBroadcast(
    private val context: Context,
    private val lifecycle: Lifecycle,
    val onSyncDataSuccess: () -> Unit
) : DefaultLifecycleObserver {

    // App-local broadcast manager, created on first use.
    private val localBroadcastManager by lazy {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
    }

    private val syncDataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onSyncDataSuccess.invoke()
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun register() {
        // Only intents sent through this manager's sendBroadcast arrive here;
        // Context.sendBroadcast does not reach this receiver.
        localBroadcastManager.registerReceiver(
            syncDataReceiver,
            IntentFilter("action_sync_data_success")
        )
    }

    fun unregister() {
        localBroadcastManager.unregisterReceiver(syncDataReceiver)
    }

    /**
     * If the observer is added after the lifecycle reached CREATED, addObserver replays onCreate,
     * so registration still happens.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        register()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregister()
    }

    companion object
}
