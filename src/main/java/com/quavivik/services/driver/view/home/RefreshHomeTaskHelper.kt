/*
 * Reloads the home screen's data each time the refresh-task broadcast arrives while the given
 * lifecycle is started. The constructor subscribes to the lifecycle, onStart registers the
 * receiver and onStop unregisters it, and the registered flag limits the unregister to one call
 * per registration.
 */
package com.quavivik.services.driver.view.home

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import app.home.TaskHomeViewModel

class RefreshHomeTaskHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeViewModel: TaskHomeViewModel
) : DefaultLifecycleObserver {

    private var registered = false

    private val receiver = RefreshTaskReceiver {
        // Runs five view model calls in order: load drop-off parcels, load local tasks, set the
        // page index to 1, reload the task detail with this helper's context, and load the freeze
        // timer.
        homeViewModel.loadDropOffParcels()
        homeViewModel.loadLocalTasks()
        homeViewModel.setPageIndex(1)
        homeViewModel.reloadTaskDetail(context)
        homeViewModel.loadFreezeTimer()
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
        filter.addAction("com.quavivik.services.driver.REFRESH_TASK_RECEIVED")
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        registered = true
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
