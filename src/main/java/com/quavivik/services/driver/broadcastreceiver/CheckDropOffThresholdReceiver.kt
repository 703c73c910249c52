/*
 * Signals a drop-off threshold check through a package-scoped broadcast that has no extras. A
 * registered instance runs the finish callback from its constructor when the broadcast arrives.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class CheckDropOffThresholdReceiver(private val finish: () -> Unit) :
    BroadcastReceiver() {
    companion object {
        fun sendCheckThreshold() {
            val checkBatchIntent = Intent()
            checkBatchIntent.action = "com.quavivik.services.driver.CHECK_THRESHOLD_DROPOFF_ACTION"
            checkBatchIntent.setPackage(App.instance.packageName)
            App.instance.sendBroadcast(checkBatchIntent)
        }
    }

    /**
     * Every delivered intent triggers finish, whatever its action or extras, so only the
     * registration filter decides which broadcasts arrive.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        finish()
    }
}
