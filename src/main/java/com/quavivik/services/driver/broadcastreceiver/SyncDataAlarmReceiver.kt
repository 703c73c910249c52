package com.quavivik.services.driver.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivik.services.driver.service.AutoSyncService

/**
 * Target of the daily sync alarms (ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15/18/21): when offline task
 * results are still queued, the courier is asked to sync them.
 */
class SyncDataAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AutoSyncService().checkPendingOfflineTasks(context)
    }
}
