/*
 * Pick-up alert lists pass from any sender in the app to in-process observers through this class.
 * The companion send wraps a list of TaskPushNotification in a broadcast addressed to this app's
 * own package. Each instance's private receiver turns matching broadcasts into pickUpAlerts
 * emissions. Construction ties the instance to the given Lifecycle, which registers the receiver
 * on create and unregisters it on destroy.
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
import app.notification.TaskPushNotification

class PickUpAlertReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        @Suppress("DEPRECATION")
        private val filter = IntentFilter("com.quavivik.services.driver.PICK_UP_ALERT_RECEIVED")

        @Suppress("DEPRECATION")
        fun send(entities: ArrayList<TaskPushNotification>) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(
                "EXTRA_PICK_UP",
                entities
            )
            intent.action = "com.quavivik.services.driver.PICK_UP_ALERT_RECEIVED"
            App.instance.also {
                intent.setPackage(it.packageName)
                it.sendBroadcast(intent)
            }
        }
    }

    /**
     * A PublishSubject does not replay, so a subscriber sees only the lists broadcast after it
     * subscribes.
     */
    val pickUpAlerts: io.reactivex.subjects.PublishSubject<ArrayList<TaskPushNotification>> = io.reactivex.subjects.PublishSubject.create()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getParcelableArrayListExtra<TaskPushNotification>("EXTRA_PICK_UP")?.also {
                if (intent.action == "com.quavivik.services.driver.PICK_UP_ALERT_RECEIVED") {
                    pickUpAlerts.onNext(it)
                }
            }
        }
    }

    init {
        // If the lifecycle is already past CREATED, AndroidX brings the new observer up to date by
        // calling onCreate, so registration still happens.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // From API 33 a runtime receiver needs an export flag, and RECEIVER_NOT_EXPORTED keeps
        // other apps from reaching it.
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

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registerReceiver()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        unregisterReceiver()
    }
}
