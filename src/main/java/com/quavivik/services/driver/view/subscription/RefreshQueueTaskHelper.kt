/*
 * Reloads the subscription queue task list when a broadcast with the queue-refresh action arrives,
 * but only while the observed lifecycle is started. The constructor adds this object as an
 * observer of the lifecycle. onStart registers the receiver and onStop unregisters it, and a flag
 * stops a second unregister call.
 */
package com.quavivik.services.driver.view.subscription

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.RefreshQueueTaskReceiver
import subscription.SubscriptionViewModel

class RefreshQueueTaskHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val subscriptionViewModel: SubscriptionViewModel
) : DefaultLifecycleObserver {

    /**
     * Set before registering and cleared before unregistering, so a repeated unregisterReceiver
     * call does nothing.
     */
    private var registered: Boolean = false

    private val receiver: RefreshQueueTaskReceiver = RefreshQueueTaskReceiver {
        subscriptionViewModel.loadQueueTaskList()
    }

    init {
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        IntentFilter().apply {
            addAction("com.quavivik.services.driver.REFRESH_QUEUE_TASK_RECEIVED")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }.also {
            registered = true
            // From API 33 (Tiramisu) the receiver is registered as not exported, so other apps
            // cannot send broadcasts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, it)
            }
        }
    }

    // Lifecycle callback that starts listening for queue refreshes
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    fun unregisterReceiver() {
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    // Lifecycle callback that stops listening for queue refreshes
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
