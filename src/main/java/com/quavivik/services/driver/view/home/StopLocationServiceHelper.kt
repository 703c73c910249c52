/*
 * Ties a stop-location broadcast receiver to a lifecycle: it observes from init, registers in
 * onStart and unregisters in onStop. While the owner is started, a broadcast of the stop-location
 * action from within the app makes the location service connector stop.
 */
package com.quavivik.services.driver.view.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.StopLocationPushReceiver
import app.home.LocationServiceConnector

class StopLocationServiceHelper constructor(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeDutyServiceHelper: LocationServiceConnector
) : DefaultLifecycleObserver {

    /**
     * Every matching broadcast calls stop on the connector, with no check of the intent's
     * contents.
     */
    private val receiver = StopLocationPushReceiver {
        homeDutyServiceHelper.stop()
    }

    private var isRegistered = false

    init {
        lifecycle.addObserver(this)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        IntentFilter().apply {
            addAction("com.quavivik.services.driver.STOP_LOCATION_PUSH_RECEIVED")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }.also {
            isRegistered = true
            context.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        register()
    }

    fun unregister() {
        // Guarding on the flag keeps repeated stops from calling unregisterReceiver on a receiver
        // that is no longer registered, which throws.
        if (isRegistered) {
            isRegistered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregister()
    }
}
