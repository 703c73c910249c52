/*
 * On each refresh-duty broadcast received while the lifecycle is started, decides from the shared
 * PickUpAlertManager state how to update the home view model. Registration follows the lifecycle:
 * the constructor subscribes, onStart registers, and onStop unregisters, guarded by the registered
 * flag.
 */
package com.quavivik.services.driver.view.home

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.RefreshDutyReceiver
import app.pickup2.PickUpAlertManager
import app.home.TaskHomeViewModel

class RefreshHomeDutyStatusTaskHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val homeViewModel: TaskHomeViewModel
) : DefaultLifecycleObserver {

    private var registered = false

    private val receiver = RefreshDutyReceiver {
        // When visible is false and dismissed is false, only a refresh is flagged. When visible is
        // false and dismissed is anything else, the confirmed value, if not null, becomes the
        // status flag. When visible is not false, nothing changes.
        if (PickUpAlertManager.instance.dismissed == false
            && PickUpAlertManager.instance.visible == false
        ) {
            homeViewModel.setRefreshFlag()
        } else if (PickUpAlertManager.instance.visible == false) {
            PickUpAlertManager.instance.confirmed?.let { homeViewModel.setStatusFlag(it) }
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.quavivik.services.driver.REFRESH_DUTY_RECEIVED")
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        registered = true
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver() {
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterReceiver()
    }
}
