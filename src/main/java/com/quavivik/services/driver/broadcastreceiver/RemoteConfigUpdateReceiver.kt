package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Calls onUpdate when the app announces that remote config was fetched again (the
 * REMOTE_CONFIG_UPDATE broadcast of TaskHomeViewModel and the push service). It listens while the
 * owner is started, like WithdrawFreezeUnfreezeHelper.
 */
class RemoteConfigUpdateReceiver(
    private val context: Context,
    lifecycle: Lifecycle,
    private val onUpdate: () -> Unit
) : BroadcastReceiver(), DefaultLifecycleObserver {

    private var registered = false

    init {
        lifecycle.addObserver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION) onUpdate()
    }

    override fun onStart(owner: LifecycleOwner) {
        registered = true
        context.registerReceiver(this, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop(owner: LifecycleOwner) {
        if (registered) {
            registered = false
            context.unregisterReceiver(this)
        }
    }

    companion object {
        const val ACTION = "com.quavivik.services.driver.REMOTE_CONFIG_UPDATE"
    }
}
