/*
 * Lets a caller react to token expiry through a lambda. send() broadcasts an action-only intent
 * via the application context, and onReceive calls the callback for any intent it is given,
 * without reading its action or extras.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.view.app.App

class TokenExpiredBroadcast(
    private val expired: () -> Unit
) : BroadcastReceiver() {

    companion object {
        fun send() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.TOKEN_EXPIRED_RECEIVED"
            }
            App.getContext().sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        expired.invoke()
    }
}
