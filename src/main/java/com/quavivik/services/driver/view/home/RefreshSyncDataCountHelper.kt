/*
 * Keeps a broadcast receiver registered only while a lifecycle is started. The init block adds the
 * helper as an observer, onStart registers the receiver and onStop unregisters it. While it is
 * registered, each broadcast of the refresh action from within the app makes the home view model
 * reload its offline sync data count.
 */
package com.quavivik.services.driver.view.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.RefreshSyncDataCountReceiver
import app.home.TaskHomeViewModel

class RefreshSyncDataCountHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeViewModel: TaskHomeViewModel
) : DefaultLifecycleObserver {

    /**
     * The callback ignores the intent contents and only asks the view model to recount.
     */
    private val receiver = RefreshSyncDataCountReceiver {
        homeViewModel.getSyncDataOfflineCount()
    }

    private var isRegistered = false

    init {
        lifecycle.addObserver(this)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        IntentFilter().apply {
            addAction("com.quavivik.services.driver.REFRESH_SYNC_DATA_COUNT_RECEIVED_ACTION")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }.also {
            isRegistered = true
            context.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        register()
    }

    fun unregister() {
        // The flag stops a second onStop or a direct unregister call from unregistering a receiver
        // that is already gone, which would throw.
        if (isRegistered) {
            isRegistered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregister()
    }
}
