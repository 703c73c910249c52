/*
 * Asks the home view model to load the freeze timer user each time the queue task count broadcast
 * arrives, but only while the given lifecycle is started. The constructor subscribes to the
 * lifecycle, onStart registers the receiver and onStop unregisters it. The callback uses no value
 * from the broadcast.
 */
package com.quavivik.services.driver.view.home

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.QueueTaskCountReceiver
import app.home.TaskHomeViewModel

class QueueTaskCountHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeViewModel: TaskHomeViewModel
) : DefaultLifecycleObserver {

    private var registered = false

    private val receiver = QueueTaskCountReceiver {
        homeViewModel.loadFreezeTimerUser()
    }

    init {
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.quavivik.services.driver.QUEUE_TASK_COUNT")
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        registered = true
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    fun unregisterReceiver() {
        // The flag makes repeated onStop or manual calls unregister only once per registration.
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
