/*
 * Keeps a TaskFinishCodRejectReceiver registered for the COD reject finish action while the given
 * lifecycle is started, and runs the finish callback when it fires. Construction attaches the
 * observer, so onStart registers and onStop unregisters with no further calls.
 */
package com.quavivik.services.driver.view.task.confirm

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.TaskFinishCodRejectReceiver

/**
 * Helper class to manage registration and unregistration of TaskFinishCodRejectReceiver
 * based on lifecycle events (onStart and onStop).
 */
class TaskFinishCodRejectHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val finish: () -> Unit
) : DefaultLifecycleObserver {

    private var registered = false
    private val receiver = TaskFinishCodRejectReceiver {
        finish()
    }

    init {
        lifecycle.addObserver(this)
    }

    @Suppress("UnspecifiedRegisterReceiverFlag")
    fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.quavivik.services.driver.TASK_FINISH_COD_REJECT_ACTION")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }
        registered = true
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // this broadcast to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun unregisterReceiver() {
        // Skips unregistering a receiver that is not registered, which Context rejects with an
        // exception.
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
