/*
 * Carries a task id to a receiver instance, which hands it to the acceptNewTask callback passed to
 * its constructor. sendAcceptNewTask builds a broadcast limited to the app's package and sends
 * nothing for a null id.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class AcceptNewTaskReceiver(private val acceptNewTask: (Long) -> Unit) : BroadcastReceiver() {
    companion object {
        private const val taskIdExtra = "ARG_TASK_ID"

        /**
         * The broadcast reaches only receivers registered for the action set here.
         */
        fun sendAcceptNewTask(taskId: Long?) {
            if (taskId != null) {
                val intent = Intent()
                intent.action = "com.quavivik.services.driver.ACCEPT_NEW_TASK_RECEIVED"
                intent.setPackage(App.instance.packageName)
                intent.putExtra(taskIdExtra, taskId)
                App.instance.sendBroadcast(intent)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // -1 marks a missing task id
        val taskId = intent?.getLongExtra(taskIdExtra, -1)

        // A null intent gives a null id, so it is skipped along with the missing-id case.
        if (taskId != null && taskId != -1L) {
            acceptNewTask(taskId)
        }
    }
}
