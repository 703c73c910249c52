/*
 * Carries a pick-up freeze config time string from any sender to a lifecycle-bound receiver. send
 * puts the string in an extra and broadcasts the action, and the registered receiver re-emits the
 * string on the subject. Registration follows the Lifecycle, starting on onStart and stopping on
 * onStop. Because the subject is a PublishSubject, values broadcast while stopped or before
 * subscription are lost.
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

class FreezeTaskReceiver(private val context: Context, private val lifecycle: Lifecycle) :
    DefaultLifecycleObserver {

    companion object {

        private val filter = IntentFilter("com.quavivik.services.driver.PICK_UP_FREEZE_RECEIVED")

        fun send(configTime: String) {
            Intent().apply {
                this.putExtras(Bundle().apply {
                    this.putString("CONFIG_TIME_FREEZE", configTime)
                })
                this.action = "com.quavivik.services.driver.PICK_UP_FREEZE_RECEIVED"
                App.instance.sendBroadcast(this)
            }
        }

    }

    /**
     * The getter is renamed so it does not collide on the JVM with the getSubject() function
     * declared next.
     */
    @get:JvmName("subjectValue")
    val subject = PublishSubject.create<String>()

    fun getSubject(): PublishSubject<String> = this@FreezeTaskReceiver.subject

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra drops the broadcast before the action is even checked.
            intent.getStringExtra("CONFIG_TIME_FREEZE")?.let { configTime ->
                if (intent.action == "com.quavivik.services.driver.PICK_UP_FREEZE_RECEIVED") {
                    subject.onNext(configTime)
                }
            }
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    fun register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Before API 33 the receiver is registered without an export flag or permission.
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not currently registered, so this relies on
     * pairing with a prior register, as onStart and onStop do.
     */
    fun unregister() {
        context.unregisterReceiver(receiver)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregister()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        register()
    }

}
