/*
 * Carries a NotificationPayload from anywhere in the app to lifecycle-bound listeners. send()
 * wraps it as a parcelable extra in a broadcast through the application context, and each
 * instance's receiver unpacks it and pushes it to its PublishSubject. Receipt happens only while
 * the owning lifecycle is started, because onStart registers and onStop unregisters.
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
import app.task2.NotificationPayload

class TaskUnFreezeReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        private val filter = IntentFilter("com.quavivik.services.driver.TASK_UNFREEZE_RECEIVED")

        /**
         * The intent names only an action, with no package or component, so delivery depends on
         * which registered filters match that action.
         */
        fun send(entity: NotificationPayload) {
            val intent = Intent().apply {
                val bundle = Bundle().apply {
                    putParcelable("EXTRA_TASK_UNFREEZE", entity)
                }
                putExtras(bundle)
                action = "com.quavivik.services.driver.TASK_UNFREEZE_RECEIVED"
            }
            App.getContext().sendBroadcast(intent)
        }
    }

    private val subject = PublishSubject.create<NotificationPayload>()

    fun getUnfreezeSubject(): PublishSubject<NotificationPayload> = subject

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // A missing or unreadable extra yields null, and nothing is emitted.
            val entity: NotificationPayload? = intent.getParcelableExtra("EXTRA_TASK_UNFREEZE")
            if (entity != null) {
                if ("com.quavivik.services.driver.TASK_UNFREEZE_RECEIVED" == intent.action) getUnfreezeSubject().onNext(entity)
            }
        }
    }

    /**
     * The receiver is declared above this block, so it already exists if addObserver replays
     * onStart at once for a lifecycle that is already started.
     */
    init {
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this call must follow an earlier registerReceiver.
     */
    fun unregisterReceiver() {
        context.unregisterReceiver(receiver)
    }

    override fun onStart(owner: LifecycleOwner) {
        registerReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        unregisterReceiver()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // NO-OP
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // NO-OP
    }

    override fun onPause(owner: LifecycleOwner) {
        // NO-OP
    }

    override fun onResume(owner: LifecycleOwner) {
        // NO-OP
    }
}
