/*
 * Invokes a finish callback on each broadcast received and offers a static helper that sends the
 * task-finish action from App.instance.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class TaskFinishReceiver(private val finish: () -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        finish.invoke()
    }

    companion object {
        fun sendTaskFinish() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.TASK_FINISH_ACTION"
            }
            // No extras are attached, so receivers learn only that the action occurred.
            App.instance.sendBroadcast(intent)
        }
    }
}
