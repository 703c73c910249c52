/*
 * Passes a CourierOnLeaveEndedModel from any sender to RxJava subscribers inside the app.
 * sendCourierOnLeaveEnded stores the model as a Parcelable extra in a broadcast limited to the
 * app's package. The inner receiver unpacks it, checks the action, and emits it on a
 * PublishSubject exposed both as a property and through getCourierOnLeaveSubject. Creating the
 * object observes the Lifecycle: the receiver is registered on onResume and removed on onPause.
 * Models broadcast while the owner is paused never reach subscribers.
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
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.view.app.App
import io.reactivex.subjects.PublishSubject

class CourierOnLeaveEndedReceiver(private val context: Context, private val lifecycle: Lifecycle) :
        DefaultLifecycleObserver {

    companion object {
        private const val extraCourierOnLeaveEnded = "EXTRA_COURIER_ON_LEAVE_ENDED"
        private const val courierOnLeaveAction = "com.quavivik.services.driver.COURIER_ON_LEAVE_ACTION"
        private val courierOnLeaveFilter = IntentFilter(courierOnLeaveAction)

        fun sendCourierOnLeaveEnded(entity: CourierOnLeaveEndedModel) {
            val courierOnLeaveIntent = Intent()
            val bundle = Bundle().apply {
                // The model travels as a Parcelable under this key, and the inner receiver reads
                // it back with getParcelableExtra under the same key.
                putParcelable(extraCourierOnLeaveEnded, entity)
            }
            courierOnLeaveIntent.putExtras(bundle)
            courierOnLeaveIntent.action = courierOnLeaveAction
            courierOnLeaveIntent.setPackage(App.instance.packageName)
            App.instance.sendBroadcast(courierOnLeaveIntent)
        }
    }

    /**
     * Renaming the JVM getter avoids a signature clash with the explicit getCourierOnLeaveSubject
     * below, since both would otherwise compile to the same method. Kotlin callers can use either
     * one.
     */
    @get:JvmName("courierOnLeaveSubjectValue")
    val courierOnLeaveSubject = PublishSubject.create<CourierOnLeaveEndedModel>()

    fun getCourierOnLeaveSubject(): PublishSubject<CourierOnLeaveEndedModel> = courierOnLeaveSubject

    private val courierOnLeaveReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra, or one of another type, yields null, and the intent is dropped
            // before the action is checked.
            val entity: CourierOnLeaveEndedModel? =
                    intent.getParcelableExtra(extraCourierOnLeaveEnded)

            entity?.let {
                // The registered filter already admits only this action, so this condition only
                // matters if the receiver is reached another way.
                if (intent.action == courierOnLeaveAction)
                    courierOnLeaveSubject.onNext(it)
            }

        }
    }

    init {
        // courierOnLeaveReceiver is created above, so it exists when addObserver calls onResume on
        // an owner that has already resumed.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        // Android 13 and later require the exported flag, and RECEIVER_NOT_EXPORTED limits senders
        // to this app. Earlier versions accept only senders holding the named permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                courierOnLeaveReceiver,
                courierOnLeaveFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(courierOnLeaveReceiver, courierOnLeaveFilter, "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    fun unregisterReceiver() {
        // Throws IllegalArgumentException if the receiver is not registered, so it relies on
        // onPause following onResume.
        context.unregisterReceiver(courierOnLeaveReceiver)
    }

    /**
     * Unregistering on pause and registering again on resume keeps exactly one registration while
     * the owner is in the foreground.
     */
    override fun onPause(owner: LifecycleOwner) {
        unregisterReceiver()
    }

    override fun onResume(owner: LifecycleOwner) {
        registerReceiver()
    }
}
