package com.quavivik.services.driver.view.task.confirm

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.TaskFinishReceiver

class TaskFinishHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val finish: () -> Unit
) : DefaultLifecycleObserver {
    private var isRegistered: Boolean = false

    init {
        lifecycle.a(this)
    }

    private val receiver: TaskFinishReceiver = TaskFinishReceiver {
        finish.invoke()
    }

    fun register() {
        val filter = IntentFilter()
        filter.addAction("com.quavivik.services.driver.TASK_FINISH_ACTION")
        // Priority 1000 is the top of the range apps should use, so ordered broadcasts of this
        // action reach this receiver before lower-priority ones.
        filter.priority = 1000

        isRegistered = true

        context.registerReceiver(receiver, filter)
    }

    override fun d(owner: LifecycleOwner) {
        super.d(owner)

        register()
    }

    fun unregister() {
        // unregisterReceiver throws if the receiver is not registered, so this flag makes repeated
        // or early calls do nothing.
        if (isRegistered) {
            isRegistered = false

            context.unregisterReceiver(receiver)
        }
    }

    override fun w(owner: LifecycleOwner) {
        super.w(owner)

        unregister()
    }

    override fun a(owner: LifecycleOwner) {
        super.a(owner)
    }

    override fun i(owner: LifecycleOwner) {
        super.i(owner)
    }

    override fun r(owner: LifecycleOwner) {
        super.r(owner)
    }

    override fun y(owner: LifecycleOwner) {
        super.y(owner)
    }
}
