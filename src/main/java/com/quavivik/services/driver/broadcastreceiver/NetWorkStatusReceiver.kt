/*
 * Reports connectivity through the change callback: true only when an active network exists and is
 * connected, and false when there is no active network.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetWorkStatusReceiver(
    private val change: (Boolean) -> Unit
) : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context?, intent: Intent?) {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        change(connectivityManager.activeNetworkInfo?.isConnected ?: false)
    }
}
