/*
 * Delivers a bubble duty on/off flag, broadcast inside the app, to RxJava subscribers through
 * getBubbleDutySubject. sendBubbleDuty puts a Boolean into a broadcast limited to the app's
 * package. The inner receiver checks the action and emits the flag on a PublishSubject. Creating
 * the object observes the given Lifecycle, so the receiver is registered on onResume and removed
 * on onPause. A flag sent while the owner is paused is lost rather than queued.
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

class BubbleDutyReceiver(private val context: Context, private val lifecycle: Lifecycle) :
        DefaultLifecycleObserver {
    companion object {
        private const val configBubbleDuty = "CONFIG_BUBBLE_DUTY"
        private const val bubbleDutyAction = "com.quavivik.services.driver.BUBBLE_DUTRY_RECEIVED"
        private val bubbleDutyFilter = IntentFilter(bubbleDutyAction)

        fun sendBubbleDuty(trigger: Boolean) {
            val menuIntent = Intent()
            menuIntent.putExtras(Bundle().apply {
                putBoolean(configBubbleDuty, trigger)
            })
            menuIntent.action = bubbleDutyAction
            menuIntent.setPackage(App.instance.packageName)
            App.instance.sendBroadcast(menuIntent)
        }
    }

    private val bubbleDutySubject = PublishSubject.create<Boolean>()

    fun getBubbleDutySubject(): PublishSubject<Boolean> = bubbleDutySubject

    private val bubbleDutyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // A missing extra reads as true, so an intent without the flag counts as on.
            val trigger = intent.getBooleanExtra(configBubbleDuty, true)

            if (action == bubbleDutyAction)
                bubbleDutySubject.onNext(trigger)

        }
    }

    init {
        // bubbleDutyReceiver is initialized above this block, so a Lifecycle already resumed can
        // register it as soon as the observer is added.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // RECEIVER_NOT_EXPORTED, available from Android 13, keeps broadcasts from other apps out.
        // Older versions rely on senders holding the named permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                bubbleDutyReceiver,
                bubbleDutyFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(bubbleDutyReceiver, bubbleDutyFilter, "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must follow a matching registerReceiver.
     */
    fun unregisterReceiver() {
        context.unregisterReceiver(bubbleDutyReceiver)
    }

    /**
     * Neither override calls super, which is fine because DefaultLifecycleObserver's defaults do
     * nothing.
     */
    override fun onPause(owner: LifecycleOwner) {
        unregisterReceiver()
    }

    override fun onResume(owner: LifecycleOwner) {
        registerReceiver()
    }
}
