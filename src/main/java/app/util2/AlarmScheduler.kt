/*
 * Each schedule call builds an Intent with an explicit target and action, wraps it in a
 * PendingIntent keyed by request code, and hands it to AlarmManager. Each cancel call rebuilds the
 * same Intent and only looks for an existing PendingIntent. Sync alarms repeat daily at a
 * wall-clock time, drop-off reminders fire once, and the wake-up repeats inexactly on time since
 * boot.
 */
package app.util2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.quavivik.services.driver.broadcastreceiver.DropOffReminderReceiver
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmReceiver
import com.quavivik.services.driver.service.location.DispatchLocationService
import java.util.Calendar

/**
 * The app's alarms: the daily sync reminders (SyncDataAlarmReceiver), the drop-off reminders
 * (DropOffReminderReceiver, with the reminder's notes) and the wake-up that brings the location
 * service back while the courier is on duty. An alarm is found again by its action and request
 * code, which is how AutoSyncService checks that one is set.
 */
object AlarmScheduler {
    private const val WAKE_UP_REQUEST_CODE = 3001
    /**
     * 15 × 60 × 1000 = 900000 ms, used as both the first delay and the repeat interval.
     */
    private const val WAKE_UP_INTERVAL_MILLIS = 15 * 60 * 1000L
    /**
     * These pairs must match those passed to scheduleRepeatingSyncDataAlarm, or
     * resetSyncDataAlarms finds no PendingIntent to cancel.
     */
    private val syncAlarms = listOf(
        "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15" to 1001,
        "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_18" to 1002,
        "com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_21" to 1003
    )

    fun scheduleRepeatingSyncDataAlarm(context: Context, hour: Int, minute: Int, action: String, requestCode: Int) {
        val intent = Intent(context, SyncDataAlarmReceiver::class.java).setAction(action)
        // Scheduling again with the same action and request code replaces the earlier alarm
        // instead of adding one. The first firing is at nextTimeAt, then once a day.
        alarmManager(context).setRepeating(
            AlarmManager.RTC_WAKEUP, nextTimeAt(hour, minute), AlarmManager.INTERVAL_DAY,
            PendingIntent.getBroadcast(context, requestCode, intent, flags(PendingIntent.FLAG_UPDATE_CURRENT))
        )
    }

    /**
     * Only target and action need to match, because extras are not part of PendingIntent matching.
     */
    fun cancelSyncDataAlarm(context: Context, action: String, requestCode: Int) =
        cancel(context, requestCode, Intent(context, SyncDataAlarmReceiver::class.java).setAction(action))

    /** Drops the three daily sync alarms; AutoSyncService sets them again on its next run. */
    fun resetSyncDataAlarms(context: Context) =
        syncAlarms.forEach { (action, requestCode) -> cancelSyncDataAlarm(context, action, requestCode) }

    fun scheduleDropOffReminder(context: Context, hour: Int, minute: Int, action: String, requestCode: Int, notes: String) {
        val intent = Intent(context, DropOffReminderReceiver::class.java).setAction(action)
            .putExtra("REMINDER_DROPOFF_NOTES", notes)
        // FLAG_UPDATE_CURRENT swaps the new notes into an existing PendingIntent with the same
        // action and code, and the alarm is replaced, not doubled.
        alarmManager(context).set(
            AlarmManager.RTC_WAKEUP, nextTimeAt(hour, minute),
            PendingIntent.getBroadcast(context, requestCode, intent, flags(PendingIntent.FLAG_UPDATE_CURRENT))
        )
    }

    fun cancelDropOffReminder(context: Context, action: String, requestCode: Int) =
        cancel(context, requestCode, Intent(context, DropOffReminderReceiver::class.java).setAction(action))

    fun scheduleWakeUpAlarm(context: Context) {
        alarmManager(context).setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + WAKE_UP_INTERVAL_MILLIS, WAKE_UP_INTERVAL_MILLIS,
            PendingIntent.getService(context, WAKE_UP_REQUEST_CODE, wakeUpIntent(context), flags(PendingIntent.FLAG_UPDATE_CURRENT))
        )
    }

    fun cancelWakeUpAlarm(context: Context) {
        // FLAG_NO_CREATE yields null when nothing matches, so cancelling an unset alarm does
        // nothing. Otherwise the PendingIntent is cancelled too, so a later lookup also finds
        // nothing.
        PendingIntent.getService(context, WAKE_UP_REQUEST_CODE, wakeUpIntent(context), flags(PendingIntent.FLAG_NO_CREATE))
            ?.let { alarmManager(context).cancel(it); it.cancel() }
    }

    private fun wakeUpIntent(context: Context) = Intent(context, DispatchLocationService::class.java)

    private fun cancel(context: Context, requestCode: Int, intent: Intent) {
        PendingIntent.getBroadcast(context, requestCode, intent, flags(PendingIntent.FLAG_NO_CREATE))
            ?.let { alarmManager(context).cancel(it); it.cancel() }
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * FLAG_IMMUTABLE exists from API 23, so it is only added there; Android 12 and later require a
     * PendingIntent to state its mutability.
     */
    private fun flags(flag: Int) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flag or PendingIntent.FLAG_IMMUTABLE else flag

    /** Today at hour:minute, or tomorrow when that time has passed. */
    private fun nextTimeAt(hour: Int, minute: Int): Long {
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A time equal to now counts as passed. Example: at 16:00, hour 15 gives tomorrow 15:00,
        // and hour 18 gives today 18:00.
        if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_MONTH, 1)
        return time.timeInMillis
    }
}
