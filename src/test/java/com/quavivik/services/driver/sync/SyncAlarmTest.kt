package com.quavivik.services.driver.sync

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.model.OfflineTaskRequest
import app.pickup2.PickUpAlertManager
import app.task.confirm.TaskDetailViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmReceiver
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The daily sync alarm (15:00, 18:00, 21:00) fires at SyncDataAlarmReceiver as the
 * alarm manager delivers it; with task results still queued and the app in the background, the
 * courier is asked to sync them.
 */
@RunWith(RobolectricTestRunner::class)
class SyncAlarmTest {

    @Test
    fun theAlarmWithQueuedResultsAsksTheCourierToSync() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The app is in the background: no process of it in the foreground.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        val alarm = Intent(app, SyncDataAlarmReceiver::class.java)
            .setAction("com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15")

        // Nothing queued: the alarm passes quietly.
        app.sendBroadcast(alarm)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(0, notifications.allNotifications.size)

        // A result queued as the finish screens queue it with no network.
        val queue = TaskDetailViewModelFactory(emptyList()).saveOfflineTaskRequestUseCase
        queue.updateOfflinePickupCollect(OfflineTaskRequest(0, "{\"task_id\":7,\"status_id\":\"POD\"}", 7, "PKG1007",
            "Ani", System.currentTimeMillis(), TaskType.DELIVERY))
        awaitSingle(queue.execute())
        app.sendBroadcast(alarm)
        val shown = waitFor { notifications.allNotifications.firstOrNull() }
        assertEquals(app.getString(R.string.sync_data_schedule_notif_title),
            shown.extras.getCharSequence("android.title").toString())
        PickUpAlertManager.instance.message = null
    }
}
