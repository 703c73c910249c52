/*
 * Moves a TransferTaskNotificationModel from send() to subscribers of getTransferSubject() through
 * a package-limited broadcast. The instance observes its lifecycle from construction: onStart
 * registers the receiver and onStop unregisters it, while the other lifecycle callbacks do
 * nothing. Transfer notifications that arrive while the owner is stopped are therefore lost, not
 * buffered.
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
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import com.quavivik.services.driver.view.app.App
import io.reactivex.subjects.PublishSubject

class TransferTaskNotificationReceiver(
    private val context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    companion object {
        private val filter = IntentFilter("com.quavivik.services.driver.TRANSFER_TASK_ACTION")

        /**
         * The model goes in as a parcelable under EXTRA_TRANSFER_TASK, the same key onReceive
         * reads, and setPackage keeps the broadcast within this app.
         */
        fun send(entity: TransferTaskNotificationModel) {
            val intent = Intent().apply {
                val bundle = Bundle().apply {
                    putParcelable("EXTRA_TRANSFER_TASK", entity)
                }
                putExtras(bundle)
                action = "com.quavivik.services.driver.TRANSFER_TASK_ACTION"
                setPackage(App.getContext().packageName)
            }
            App.getContext().sendBroadcast(intent)
        }
    }

    /**
     * Emits only to the subscribers attached at the time of each broadcast.
     */
    private val subject = PublishSubject.create<TransferTaskNotificationModel>()

    fun getTransferSubject(): PublishSubject<TransferTaskNotificationModel> = subject

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Emission needs a non-null model under that key and the TRANSFER_TASK_ACTION action.
            // Anything else is ignored.
            val entity: TransferTaskNotificationModel? = intent.getParcelableExtra("EXTRA_TRANSFER_TASK")
            if (entity != null) {
                if ("com.quavivik.services.driver.TRANSFER_TASK_ACTION" == intent.action) getTransferSubject().onNext(entity)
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
            // Before Android 13 the receiver is guarded by a permission named after the package
            // instead of the export flag. A null scheduler means onReceive runs on the main
            // thread.
            context.registerReceiver(receiver, filter, "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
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
