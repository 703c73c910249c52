/*
 * Relays bottom-menu trigger codes, broadcast inside the app, to RxJava subscribers. sendMenuEvent
 * puts an Int into a broadcast limited to the app's package. The inner receiver checks the action
 * and pushes the code into a PublishSubject that callers reach through getEventSubject. Creating
 * the object registers it as a lifecycle observer, so the receiver is live from onStart to onStop.
 * Codes sent outside that window, or before a subscriber subscribes, are not kept.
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
import io.reactivex.subjects.PublishSubject

class BottomMenuEventReceiver(private val context: Context, private val lifecycle: Lifecycle) :
    DefaultLifecycleObserver {
    companion object {
        private const val configBottomMenuEvent = "CONFIG_BOTTOM_MENU_EVENT"
        private const val bottomMenuEvent = "com.quavivik.services.driver.MENU_BOTTOM_EVENT_RECEIVED"
        private val menuEventFilter = IntentFilter(bottomMenuEvent)

        fun sendMenuEvent(trigger: Int) {
            val menuIntent = Intent()
            menuIntent.putExtras(Bundle().apply {
                putInt(configBottomMenuEvent, trigger)
            })
            menuIntent.action = bottomMenuEvent
            menuIntent.setPackage(App.instance.packageName)
            App.instance.sendBroadcast(menuIntent)
        }
    }

    private val eventSubject = PublishSubject.create<Int>()

    fun getEventSubject(): PublishSubject<Int> = eventSubject

    private val menuReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // If the extra is absent, the trigger reads as 1.
            val trigger = intent.getIntExtra(configBottomMenuEvent, 1)

            // The filter already limits delivery to this action, so this check only guards against
            // a receiver reached some other way.
            if (action == bottomMenuEvent)
                eventSubject.onNext(trigger)

        }
    }

    init {
        // menuReceiver is declared above, so it is initialized before addObserver can call onStart
        // for an owner that has already started.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // From Android 13 (TIRAMISU), a dynamic receiver must state whether it is exported. On
        // older versions the permission string instead requires every sender to hold that
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                menuReceiver,
                menuEventFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(menuReceiver, menuEventFilter, "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    /**
     * Context throws IllegalArgumentException for a receiver that is not registered, so calls must
     * pair with registerReceiver.
     */
    fun unregisterReceiver() {
        context.unregisterReceiver(menuReceiver)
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
