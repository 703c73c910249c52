/*
 * Relays the sync-data schedule broadcast into an RxJava subject while its lifecycle is started.
 * It is added as an observer at construction, registers the receiver in onStart and unregisters it
 * in onStop, so the two calls stay balanced; anything sent during a stop is lost. The companion
 * fires the action from App.instance.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.view.app.App

class SyncDataAlarmHelperReceiver(private val context: Context, private val lifecycle: Lifecycle) : DefaultLifecycleObserver {

    // Emits the schedule action each time the sync broadcast arrives.
    val syncDataSubject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the schedule action is matched; any other action that arrives passes silently.
            when (intent.action) {
                "com.quavivik.services.driver.SYNC_DATA_SCHEDULE" -> {
                    syncDataSubject.onNext("com.quavivik.services.driver.SYNC_DATA_SCHEDULE")
                }
            }
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later take the export flag; older versions register without it.
            context.registerReceiver(receiver, IntentFilter("com.quavivik.services.driver.SYNC_DATA_SCHEDULE"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter("com.quavivik.services.driver.SYNC_DATA_SCHEDULE"))
        }
    }

    /**
     * Unregistering twice, or before register, throws IllegalArgumentException.
     */
    fun unregister() {
        context.unregisterReceiver(receiver)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        register()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregister()
    }

    companion object {
        fun sendSyncDataSchedule() {
            val intent = Intent().apply {
                action = "com.quavivik.services.driver.SYNC_DATA_SCHEDULE"
            }
            App.instance.sendBroadcast(intent)
        }
    }
}
