/*
 * Runs the supplied finish callback when the app's task-finish broadcast arrives, keeping the
 * receiver registered only from the lifecycle's create to its destroy. The constructor subscribes
 * itself, onCreate registers and onDestroy unregisters, with isRegistered tracking the outstanding
 * registration.
 */
package com.quavivik.services.driver.view.task.confirm

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.TaskFinishReceiver

class TaskFinishHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val finish: () -> Unit
) : DefaultLifecycleObserver {
    /**
     * Lets unregister skip unregisterReceiver when nothing is registered, such as on a second call
     * or a destroy without a create.
     */
    private var isRegistered: Boolean = false

    private val receiver: TaskFinishReceiver = TaskFinishReceiver {
        finish.invoke()
    }

    init {
        // A lifecycle that is already created replays onCreate to a new observer, so registration
        // still happens.
        lifecycle.addObserver(this)
    }

    fun register() {
        val filter = IntentFilter()
        filter.addAction("com.quavivik.services.driver.TASK_FINISH_ACTION")
        filter.priority = 1000

        isRegistered = true

        // On Android 13 and later the receiver is marked not exported, so other apps cannot
        // deliver this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        register()
    }

    fun unregister() {
        if (isRegistered) {
            isRegistered = false

            context.unregisterReceiver(receiver)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        unregister()
    }

    /**
     * These four callbacks only forward to the defaults.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
