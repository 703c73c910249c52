/*
 * Passes a balance freeze flag between app components. send() broadcasts it as a boolean extra
 * under the withdrawal action, and onReceive hands it to the freeze callback.
 */
package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quavivik.services.driver.view.app.App

class WithdrawalFreezeUnfreezeReceiver(
    private val freeze: (Boolean) -> Unit
) : BroadcastReceiver() {

    companion object {
        fun send(freeze: Boolean) {
            val intent = Intent().apply {
                val bundle = Bundle().apply {
                    putBoolean("IS_BALANCE_FREEZE", freeze)
                }
                putExtras(bundle)
                action = "com.quavivik.services.driver.WITHDRAWAL_FREEZE_UNFREEZE_ACTION"
            }
            App.getContext().sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as false, so the callback still runs, with false, whenever the
        // action matches.
        val entity: Boolean = intent.getBooleanExtra("IS_BALANCE_FREEZE", false)
        if (intent.action == "com.quavivik.services.driver.WITHDRAWAL_FREEZE_UNFREEZE_ACTION") freeze(entity)
    }
}
