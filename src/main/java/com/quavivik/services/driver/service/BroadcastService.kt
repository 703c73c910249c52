package com.quavivik.services.driver.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * A started service that logout sends "STOP" to, so that nothing of the signed-out courier keeps
 * running; the stop action ends it.
 */
class BroadcastService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == STOP) stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val STOP = "STOP"
    }
}
