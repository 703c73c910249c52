/*
 * Forwards each task id from the accept-new-task broadcast to the home view model, which loads
 * that task's detail. It listens only while the given lifecycle is started: the constructor
 * subscribes, onStart registers the receiver and onStop unregisters it.
 */
package com.quavivik.services.driver.view.home

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.AcceptNewTaskReceiver
import app.home.TaskHomeViewModel

class AcceptNewTaskHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeViewModel: TaskHomeViewModel
) : DefaultLifecycleObserver {

    private var registered = false

    private val receiver = AcceptNewTaskReceiver { taskId ->
        homeViewModel.loadTaskDetail(taskId)
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.quavivik.services.driver.ACCEPT_NEW_TASK_RECEIVED")
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        // This is set before the registration call, and unregisterReceiver reads it to skip the
        // call when nothing is registered.
        registered = true
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver() {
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
