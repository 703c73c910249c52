/*
 * A single cancelled TaskNotification goes from any sender in the app to in-process observers
 * through this class. The companion send packs it into a bundle and broadcasts it to this app's
 * package. The instance receiver re-emits matching broadcasts on pickUpCanceled. The owner's
 * lifecycle registers the receiver on start and removes it on stop. While the owner is stopped,
 * cancellations are lost, because neither the broadcast nor the PublishSubject keeps them.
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
import app.notification.TaskNotification

class PickUpCanceledReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        @Suppress("DEPRECATION")
        private val filter = IntentFilter("com.quavivik.services.driver.PICK_UP_CANCELED_RECEIVED")

        fun send(entity: TaskNotification) {
            val intent = Intent()

            val bundle = Bundle()
            // EXTRA_PICK_UP_CANCELED must match the key that onReceive reads below.
            bundle.putParcelable("EXTRA_PICK_UP_CANCELED", entity)
            intent.putExtras(bundle)

            intent.action = "com.quavivik.services.driver.PICK_UP_CANCELED_RECEIVED"
            App.instance.also {
                intent.setPackage(it.packageName)
                it.sendBroadcast(intent)
            }
        }
    }

    val pickUpCanceled: io.reactivex.subjects.PublishSubject<TaskNotification> = io.reactivex.subjects.PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An extra that is missing or of another type yields null, and that broadcast is
            // dropped without an emission.
            intent.getParcelableExtra<TaskNotification>(
                "EXTRA_PICK_UP_CANCELED"
            )?.also {
                if (intent.action == "com.quavivik.services.driver.PICK_UP_CANCELED_RECEIVED") {
                    pickUpCanceled.onNext(it)
                }
            }
        }
    }

    init {
        // Adding the observer when the lifecycle is already started makes AndroidX call onStart at
        // once, so the receiver is registered immediately.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // The three-argument form with RECEIVER_NOT_EXPORTED exists only from API 33, so older
        // devices use the plain call.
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

    /**
     * Every onStart registers and every onStop unregisters, so the two calls stay paired across
     * repeated start and stop cycles.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
