package com.quavivik.services.driver.view.task.confirm

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.f_2
import androidx.lifecycle.k_2
import androidx.lifecycle.s_2
import com.quavivik.services.driver.broadcastreceiver.TaskFinishReceiver

class TaskFinishHelper(
    lifecycle: k_2,
    private val context: Context,
    private val finish: () -> Unit
) : f_2 {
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

    override fun d(owner: s_2) {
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

    override fun w(owner: s_2) {
        super.w(owner)

        unregister()
    }

    override fun a(owner: s_2) {
        super.a(owner)
    }

    override fun i(owner: s_2) {
        super.i(owner)
    }

    override fun r(owner: s_2) {
        super.r(owner)
    }

    override fun y(owner: s_2) {
        super.y(owner)
    }
}
