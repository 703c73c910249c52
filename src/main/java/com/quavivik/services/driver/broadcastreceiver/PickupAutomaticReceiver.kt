/*
 * Automatic pick-up notices, carried as PickupAutomaticNotifModel, reach in-process observers
 * through this class. The companion send bundles the model and broadcasts it to this app's own
 * package. The instance receiver pushes each matching broadcast into pickupAutomatic. Registration
 * follows the owner's lifecycle: the receiver is registered on start and unregistered on stop. A
 * notice sent while the owner is stopped never reaches subscribers, because nothing buffers it.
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
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.view.app.App

class PickupAutomaticReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        @Suppress("DEPRECATION")
        private val filter = IntentFilter("com.quavivik.services.driver.PICKUP_AUTOMATIC_RECEIVED")

        fun send(entity: PickupAutomaticNotifModel) {
            val intent = Intent()

            val bundle = Bundle()
            // EXTRA_PICKUP_AUTOMATIC must match the key that onReceive reads, or the receiver gets
            // null and drops the broadcast.
            bundle.putParcelable("EXTRA_PICKUP_AUTOMATIC", entity)
            intent.putExtras(bundle)

            intent.action = "com.quavivik.services.driver.PICKUP_AUTOMATIC_RECEIVED"
            App.instance.also {
                intent.setPackage(it.packageName)
                it.sendBroadcast(intent)
            }
        }
    }

    /**
     * Like any PublishSubject, this delivers only to current subscribers and keeps no earlier
     * value.
     */
    val pickupAutomatic: io.reactivex.subjects.PublishSubject<PickupAutomaticNotifModel> = io.reactivex.subjects.PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An emission needs both a readable extra and the expected action. A missing or
            // mistyped extra ends the call silently.
            intent.getParcelableExtra<PickupAutomaticNotifModel>(
                "EXTRA_PICKUP_AUTOMATIC"
            )?.also {
                if (intent.action == "com.quavivik.services.driver.PICKUP_AUTOMATIC_RECEIVED") {
                    pickupAutomatic.onNext(it)
                }
            }
        }
    }

    init {
        // When the lifecycle is already started, AndroidX calls onStart for the new observer at
        // once, so the receiver registers without waiting for the next start.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // RECEIVER_NOT_EXPORTED exists only from API 33, and it stops other apps from delivering
        // to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                receiver,
                filter
            )
        }
    }

    fun unregisterReceiver() {
        context.unregisterReceiver(receiver)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
