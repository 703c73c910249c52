/*
 * Ties a broadcast receiver for the withdrawal freeze/unfreeze action to a lifecycle, registering
 * it on each start and unregistering it on each stop. Whatever Boolean the receiver hands to its
 * callback is passed straight to freeze. The registered flag keeps unregister from running when
 * nothing is registered.
 */
package com.quavivik.services.driver.view.payroll

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quavivik.services.driver.broadcastreceiver.WithdrawalFreezeUnfreezeReceiver

class WithdrawFreezeUnfreezeHelper(
    lifecycle: Lifecycle,
    private val context: Context,
    private val freeze: ((Boolean) -> Unit)
) : DefaultLifecycleObserver {

    private val receiver = WithdrawalFreezeUnfreezeReceiver(
        { freeze.invoke(it) }
    )

    /**
     * Set before registering so onStop knows to unregister; registerReceiver itself does not check
     * this flag.
     */
    private var registered: Boolean = false

    init {
        // Observing from construction means onStart and onStop drive registration without the
        // owner calling either method.
        lifecycle.addObserver(this)
    }

    fun registerReceiver() {
        val receiverFilter = IntentFilter().apply {
            addAction("com.quavivik.services.driver.WITHDRAWAL_FREEZE_UNFREEZE_ACTION")
            priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        }

        registered = true
        context.registerReceiver(
            receiver,
            receiverFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerReceiver()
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
