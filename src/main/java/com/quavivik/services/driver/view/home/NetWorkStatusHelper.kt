/*
 * Reports network connectivity changes to a callback while the given lifecycle is started. The
 * constructor subscribes to the lifecycle, onStart registers a receiver for the
 * connectivity-change action, and onStop unregisters it. The receiver's boolean picks the callback
 * method: onNetworkAvailable for true and onNetworkUnavailable for false.
 */
package com.quavivik.services.driver.view.home

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.NetWorkStatusReceiver

class NetWorkStatusHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val callBack: NetWorkStatusCallback
) : DefaultLifecycleObserver {
    /**
     * The owner implements this, and exactly one of its methods runs for each received change.
     */
    interface NetWorkStatusCallback {
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
    }

    private var registered = false

    private val receiver = NetWorkStatusReceiver { networkAvailable ->
        if (networkAvailable) {
            callBack.onNetworkAvailable()
        } else {
            callBack.onNetworkUnavailable()
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        // unregisterReceiver unregisters only while this is true, then clears it.
        registered = true
        context.registerReceiver(receiver, filter)
    }

    fun unregisterReceiver() {
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
