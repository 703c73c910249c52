/*
 * Carries paid COD notifications between parts of the app. sendPaidCod wraps a PaidCodNotifModel
 * in a broadcast limited to this app's package. Each PaidCodReceiver listens for that action only
 * while its Lifecycle is started: init adds it as an observer, onStart registers the receiver and
 * onStop unregisters it. Received models are pushed into paidCodSubject.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.view.app.App
import model.PaidCodNotifModel
import io.reactivex.subjects.PublishSubject

class PaidCodReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * A PublishSubject replays nothing, so subscribers see only notifications that arrive after
     * they subscribe while the receiver is registered.
     */
    val paidCodSubject: PublishSubject<PaidCodNotifModel> = PublishSubject.create()

    companion object {
        private val paidCodFilter = IntentFilter("com.quavivik.services.driver.PAID_COD_ACTION")

        // Broadcasts the paid COD notification to receivers inside this app only.
        fun sendPaidCod(code: PaidCodNotifModel) {
            val intent = Intent()
            intent.putExtras(Bundle().apply {
                putParcelable("EXTRA_PAID_COD", code)
            })
            // Setting the package makes the broadcast explicit, so other installed apps do not
            // receive it.
            intent.`package` = "com.quavivik.services.driver"
            intent.action = "com.quavivik.services.driver.PAID_COD_ACTION"
            App.getInstance().sendBroadcast(intent)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // API 33 added the typed overload; older versions use the untyped call, where the safe
            // cast turns a payload of another type into null.
            val paidCod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("EXTRA_PAID_COD", PaidCodNotifModel::class.java)
            } else {
                intent.getParcelableExtra<Parcelable?>("EXTRA_PAID_COD") as? PaidCodNotifModel
            }
            // Broadcasts without a matching payload or action emit nothing.
            if (paidCod != null && intent.action == "com.quavivik.services.driver.PAID_COD_ACTION") {
                paidCodSubject.onNext(paidCod)
            }
        }
    }

    init {
        // If the lifecycle is already started, adding the observer dispatches onStart at once, so
        // the receiver registers immediately.
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }

    fun registerReceiver() {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        context.registerReceiver(
            receiver,
            paidCodFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    fun unregisterReceiver() {
        // Android throws IllegalArgumentException if the receiver is not registered, so each call
        // must follow a registerReceiver.
        context.unregisterReceiver(receiver)
    }
}
