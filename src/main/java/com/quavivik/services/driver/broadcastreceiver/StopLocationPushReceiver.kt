/*
 * A receiver that calls its stop function on each delivery, plus a sender that broadcasts the
 * stop-location-push action from App.instance.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class StopLocationPushReceiver(private val stop: () -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent is not inspected, so what triggers the call depends only on how the receiver
        // is registered.
        stop.invoke()
    }

    companion object {
        fun sendStopLocationPush() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.STOP_LOCATION_PUSH_RECEIVED"
            }
            App.instance.sendBroadcast(intent)
        }
    }
}
