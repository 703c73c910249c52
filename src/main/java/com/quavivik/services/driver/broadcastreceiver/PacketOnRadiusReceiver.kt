/*
 * Delivers packet-on-radius notifications within the app. send wraps a PacketOnRadiusNotifModel as
 * a parcelable extra in a broadcast addressed to the app's own package, and each instance pushes
 * received models to its PublishSubject. The instance observes the given Lifecycle from
 * construction, registering its receiver on onStart and removing it on onStop. Models therefore
 * arrive only while the lifecycle is started, and they reach only current subscribers.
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
import com.quavivik.services.driver.domain.payroll.entity.PacketOnRadiusNotifModel
import com.quavivik.services.driver.view.app.App
import io.reactivex.subjects.PublishSubject

class PacketOnRadiusReceiver(private val context: Context, private val lifecycle: Lifecycle) :
    DefaultLifecycleObserver {
    companion object {
        private val filter = IntentFilter("com.quavivik.services.driver.PACKET_ON_RADIUS_RECEIVED")
        fun send(entity: PacketOnRadiusNotifModel) {
            Intent().apply {
                this.putExtras(Bundle().apply {
                    this.putParcelable("EXTRA_PACKET_ON_RADIUS", entity)
                })
                this.action = "com.quavivik.services.driver.PACKET_ON_RADIUS_RECEIVED"
                this.setPackage(App.instance.packageName)
                App.instance.sendBroadcast(this)
            }
        }
    }

    /**
     * The renamed getter avoids a JVM signature clash with the hand-written getSubject() below.
     */
    @get:JvmName("subjectValue")
    val subject: PublishSubject<PacketOnRadiusNotifModel> = PublishSubject.create()

    fun getSubject(): PublishSubject<PacketOnRadiusNotifModel> {
        return subject
    }

    private val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The extra is read before the action check. Either a missing model or a different
                // action makes the broadcast a no-op.
                intent.getParcelableExtra<PacketOnRadiusNotifModel>("EXTRA_PACKET_ON_RADIUS")?.let {
                    if (intent.action == "com.quavivik.services.driver.PACKET_ON_RADIUS_RECEIVED") {
                        subject.onNext(it)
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
            // Before API 33, registration limits senders to holders of this package-named
            // permission instead of using the not-exported flag.
            context.registerReceiver(receiver, filter, "${context.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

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
