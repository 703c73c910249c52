/*
 * Pairs a receiver that runs its callback on every broadcast with a helper that broadcasts the
 * queue-task-count action from App.instance.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class QueueTaskCountReceiver(private val count: () -> Unit) : BroadcastReceiver() {

    /**
     * Context and intent are ignored, so the filter this receiver is registered with decides what
     * triggers the callback.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        count.invoke()
    }

    companion object {
        fun sendQueueTaskCount() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.QUEUE_TASK_COUNT"
            }
            App.instance.sendBroadcast(intent)
        }
    }
}
