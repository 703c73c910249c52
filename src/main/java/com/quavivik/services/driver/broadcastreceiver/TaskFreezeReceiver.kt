/*
 * Turns an in-app broadcast carrying a task freeze time string into emissions on an RxJava
 * subject. The receiver is registered only while the given lifecycle is between onStart and
 * onStop. The instance adds itself as an observer when constructed, so callers only build it and
 * subscribe to getFreezeSubject(). Nothing here sends the broadcast.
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
import io.reactivex.subjects.PublishSubject

class TaskFreezeReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        private val filter = IntentFilter("com.quavivik.services.driver.TASK_FREEZE_RECEIVED")
    }

    /**
     * PublishSubject does not replay, so a freeze time reaches only the subscribers attached when
     * it arrives.
     */
    private val subject = PublishSubject.create<String>()

    fun getFreezeSubject(): PublishSubject<String> = subject

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the time extra is dropped. With the extra present, the value is
            // emitted only when the action also matches.
            intent.getStringExtra("EXTRA_TASK_FREEZE_TIME")?.let {
                if ("com.quavivik.services.driver.TASK_FREEZE_RECEIVED" == intent.action)
                    getFreezeSubject().onNext(it)
            }
        }
    }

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
