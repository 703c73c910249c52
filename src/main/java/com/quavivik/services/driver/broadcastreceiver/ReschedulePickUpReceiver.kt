/*
 * Carries a ShipmentNotification from a sender to lifecycle-bound subscribers through a broadcast.
 * The companion packs the model into a bundle under the extra key and broadcasts it from
 * App.instance. The receiver is registered on start and removed on stop; it reads that key back
 * and pushes the model into the subject. Broadcasts sent while the owner is stopped are missed,
 * and later subscribers get no replay.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.view.app.App
import shipment.model.ShipmentNotification

class ReschedulePickUpReceiver(private val context: Context, private val lifecycle: Lifecycle) : DefaultLifecycleObserver {

    // Emits each reschedule model carried by a received broadcast.
    val reschedulePickUpSubject: io.reactivex.subjects.PublishSubject<ShipmentNotification> = io.reactivex.subjects.PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is read before the action is checked; when it is missing the result is
            // null and nothing is emitted.
            val notify: ShipmentNotification? =
                intent.getParcelableExtra("EXTRA_RESCHEDULE_PICKUP")
            when (intent.action) {
                "com.quavivik.services.driver.RESCHEDULE_PICKUP_ACTION" -> {
                    notify?.let {
                        reschedulePickUpSubject.onNext(it)
                    }
                }
            }
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun register() {
        // From Android 13 the receiver is marked not exported, so only this app's broadcasts reach
        // it; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, rescheduleFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, rescheduleFilter)
        }
    }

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
        /**
         * One filter object is shared by every instance and is built once with the companion.
         */
        private val rescheduleFilter = IntentFilter("com.quavivik.services.driver.RESCHEDULE_PICKUP_ACTION")

        fun sendReschedulePickUp(entity: ShipmentNotification) {
            val intent = Intent().apply {
                val bundle = Bundle()
                // This key must match the one the receiver reads, or the model arrives as null and
                // is dropped.
                bundle.putParcelable("EXTRA_RESCHEDULE_PICKUP", entity)
                putExtras(bundle)
                action = "com.quavivik.services.driver.RESCHEDULE_PICKUP_ACTION"
            }
            App.instance.sendBroadcast(intent)
        }
    }
}
