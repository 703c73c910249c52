/*
 * Holds a callback that each received broadcast triggers, and a static helper that broadcasts the
 * refresh-task action from App.instance.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class RefreshTaskReceiver(private val refresh: () -> Unit) : BroadcastReceiver() {

    /**
     * The intent action is not checked, so the registering filter alone limits which broadcasts
     * cause a refresh.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        refresh.invoke()
    }

    companion object {
        fun sendRefreshTask() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.REFRESH_TASK_RECEIVED"
            }
            App.instance.sendBroadcast(intent)
        }
    }
}
