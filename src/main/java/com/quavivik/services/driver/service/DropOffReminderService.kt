/*
 * Runs drop-off reminders for couriers in two slots, onepack and common. A START command takes a
 * partial wake lock and schedules one alarm per active slot through AlarmScheduler, skipping a
 * slot whose time equals the last one stored; STOP releases the lock and stops the service.
 * scheduleReminder is the check side: it loads the current user and, for KVP couriers only, the
 * drop-off parcels. When a parcel passes the slot's WithoutDO test and the slot's flag is on,
 * handleReminder fires within 15 minutes of the "HH:mm" time. Firing records the slot in
 * PickUpAlertManager, then either broadcasts through ReminderDropOffAlarmHelperReceiver or posts a
 * notification, and every Rx subscription is collected in one CompositeDisposable cleared in
 * onDestroy.
 */
package com.quavivik.services.driver.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat

import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.ReminderDropOffAlarmHelperReceiver
import com.quavivik.services.driver.domain.account.entity.CourierType
import com.quavivik.services.driver.view.app.App
import com.quavivik.services.driver.view.main.MainActivity

import app.dropoff2.ActiveTaskIdStore
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.TaskActivityStore
import app.dropoff2.TaskFlagStore
import app.dropoff2.TaskTokenStore

import app.pickup2.PickUpAlertManager

import app.util2.AlarmScheduler
import app.util2.DateUtil
import app.util2.DeviceStateChecker

import app.di2.ServiceInjector

import account.usecase.GetCurrentUserUseCase

import app.extensions.subscribeSingleLogged

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class DropOffReminderService : Service() {

    @Inject
    lateinit var getDropOffParcelUseCase: GetDropOffParcelsUseCase

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    /**
     * Its isEnabled() gates onepack reminders in scheduleReminder.
     */
    @Inject
    lateinit var alarmReminderDropOffOnepackUseCase: TaskFlagStore

    /**
     * Its isActive() gates common reminders in scheduleReminder.
     */
    @Inject
    lateinit var alarmReminderDropOffCommonkUseCase: TaskActivityStore

    /**
     * Through getAccessToken and setAccessToken it holds the last onepack time scheduled, so
     * startReminders skips an unchanged time.
     */
    @Inject
    lateinit var lastReminderTimerOnepackUseCase: TaskTokenStore

    /**
     * Through getActiveTaskId and setActiveTaskId it holds the last common time scheduled, with
     * the same role for the second slot.
     */
    @Inject
    lateinit var lastReminderTimerCommonUseCase: ActiveTaskIdStore

    /**
     * Null until the first START; released by stopReminders or onDestroy.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set by startReminders so the wake lock is acquired only once; stopReminders returns early
     * while it is false.
     */
    private var isRunning = false

    private val dropOffFilter = CompositeDisposable()

    /**
     * Registers a subscription so onDestroy disposes it; the Boolean is CompositeDisposable.add's
     * result, false once the container is disposed, and callers ignore it.
     */
    private fun Disposable.matchesDropOffFilter(): Boolean {
        return dropOffFilter.add(this)
    }

    private val appComponentLazy: ServiceInjector by lazy {
        App.getInstance().getServiceComponent()
    }

    init {
        appComponentLazy.injectDropOffReminderService(this)
    }

    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creates the channel once; later calls find it and leave its settings unchanged.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
                channel.lightColor = Color.BLUE
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun showNotification(context: Context, title: String, contentText: String) {
        createNotificationChannel(context)
        // setSound(null) and the priority apply before Android O; from O on, the channel's
        // importance decides.
        val notificationCompat = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_default_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_default_notification))
            .setContentTitle(title)
            .setContentText(contentText)
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(createMainPendingIntent(context))
            .setSound(null)
        // Uses a fixed notification id, so a newer reminder replaces one still shown.
        postNotification(context, notificationCompat)
    }

    private fun createMainPendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, MainActivity::class.java)
        val bundle = Bundle()
        // Marks the launch as coming from a drop-off reminder by putting the action string under
        // EXTRA_REMINDER_DROPOFF_SCHEDULE.
        bundle.putString(EXTRA_REMINDER_DROPOFF_SCHEDULE, ACTION_REMINDER_DROPOFF_SCHEDULE)
        notificationIntent.putExtras(bundle)

        // The request code is the current time truncated to Int, so each notification gets its own
        // PendingIntent instead of updating an earlier one's extras.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    /**
     * Picks the onepack or common string resource and formats the raw time into it.
     */
    private fun getReminderText(context: Context, isRemindOnepack: Boolean, timeReminder: String) =
        if (isRemindOnepack) {
            context.getString(R.string.dropoff_reminder_time_onepack, timeReminder)
        } else {
            context.getString(R.string.dropoff_reminder_time, timeReminder)
        }

    /**
     * A blank time becomes midnight, e.g. "" gives "00:00".
     */
    private fun normalizeTime(timeReminder: String) = timeReminder.ifBlank { "00:00" }

    private fun scheduleFirstReminder(timer: String) {
        // Expects "HH:mm": "08:30" gives hour 8 and minute 30. A value without a colon uses the
        // same number for both, and a non-numeric part throws NumberFormatException.
        val hour = timer.split(":").first().toInt()
        val minute = timer.split(":").last().toInt()
        // The onepack slot uses its own action and request code 2001, separate from the common
        // slot's.
        AlarmScheduler.scheduleDropOffReminder(
            this,
            hour, minute,
            ACTION_WAKE_UP_IN_REMINDER_DROPOFF_1, REMINDER_DROPOFF_1_REQUEST_CODE, timer
        )
    }

    private fun scheduleSecondReminder(timer: String) {
        val hour = timer.split(":").first().toInt()
        val minute = timer.split(":").last().toInt()
        // Same parsing as scheduleFirstReminder, with the common slot's action and request code
        // 2002.
        AlarmScheduler.scheduleDropOffReminder(
            this,
            hour, minute,
            ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2, REMINDER_DROPOFF_2_REQUEST_CODE, timer
        )
    }

    // True when the current time lies within the tolerance around the configured "HH:mm" time.
    private fun isWithinReminderWindow(timeConfig: String): Boolean {
        val currentHour = DateUtil.formatDate(DateUtil.getCurrentDate(), "HH").toInt()
        val currentMinute = DateUtil.formatDate(DateUtil.getCurrentDate(), "mm").toInt()
        val reminderHour = timeConfig.split(":").first().toInt()
        val reminderMinute = timeConfig.split(":").last().toInt()
        // Maps the hour difference into -12..11 across midnight: current 23 and reminder 0 give
        // (23-0+36)%24-12 = -1, and equal hours give 0.
        val diffHour = (currentHour - reminderHour + 36) % 24 - 12
        return when {
            // One hour before, this counts the minutes left, e.g. 09:50 against 10:05 gives
            // 60-50+5 = 15, which is inside the window.
            diffHour == -1 -> {
                val diffMinute = ((60 - currentMinute) + reminderMinute)
                isWithinTolerance(diffMinute)
            }
            // In the same hour, the current minute must lie within 15 of the reminder minute on
            // either side.
            diffHour == 0 -> {
                val currentMinuteTotal = currentMinute
                (currentMinuteTotal - reminderMinute) in -REMINDER_TOLERANCE_MINUTE..REMINDER_TOLERANCE_MINUTE
            }
            // One hour after, this counts the minutes since the reminder, e.g. 11:10 against 10:55
            // gives 70-55 = 15, which is inside.
            diffHour == 1 -> {
                val currentMinuteTotal = 60 + currentMinute
                isWithinTolerance(currentMinuteTotal - reminderMinute)
            }
            else -> false
        }
    }

    private fun handleReminder(
        context: Context,
        timeReminder: String,
        contentText: String,
        isRemindOnePack: Boolean
    ) {
        // Fires only inside the window around the configured time.
        if (timeReminder.isBlank() || !isWithinReminderWindow(timeReminder)) return
        // Records the time and slot kind on the shared PickUpAlertManager before either branch
        // runs.
        PickUpAlertManager.instance.pendingResult = Pair(timeReminder, isRemindOnePack)
        // On an active device the reminder goes out as a broadcast; otherwise it falls back to a
        // notification.
        if (DeviceStateChecker.isDeviceActive(context)) {
            triggerReminderAlarm()
        } else {
            showNotification(
                context,
                context.getString(R.string.reminder_dropoff_notif_title),
                contentText
            )
        }
    }

    /**
     * Checks only the upper bound, since both callers pass minute distances of at least 1.
     */
    private fun isWithinTolerance(diffTime: Int): Boolean {
        return diffTime <= REMINDER_TOLERANCE_MINUTE
    }

    private fun postNotification(context: Context, notificationCompat: NotificationCompat.Builder) {
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(REMINDER_DROPOFF_NOTIFICATION_ID, notificationCompat.build())
    }

    private fun triggerReminderAlarm() {
        ReminderDropOffAlarmHelperReceiver.sendReminderDropOffSchedule()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // clear disposes pending user and parcel lookups but keeps the container usable.
        dropOffFilter.clear()
        // Releases only when held, since releasing an unheld wake lock throws.
        wakeLock?.apply {
            if (isHeld) {
                release()
            }
        }
        isRunning = false
        super.onDestroy()
    }

    private fun startReminders(
        onepackTimer: Pair<String, Boolean>,
        commonTimer: Pair<String, Boolean>
    ) {
        // The wake lock is taken only on the first START; later STARTs just reschedule.
        if (!isRunning) {
            isRunning = true
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // Acquired without a timeout, so it stays held until stopReminders or onDestroy
            // releases it.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DropOffReminderService::lock").apply {
                this.acquire()
            }
        }

        // A slot is scheduled only when active and its time differs from the stored one, so two
        // STARTs with "08:30" schedule once; the time is stored before the alarm is set.
        if (onepackTimer.second && lastReminderTimerOnepackUseCase.getAccessToken() != onepackTimer.first) {
            lastReminderTimerOnepackUseCase.setAccessToken(onepackTimer.first)
            scheduleFirstReminder(onepackTimer.first)
        }

        if (commonTimer.second && lastReminderTimerCommonUseCase.getActiveTaskId() != commonTimer.first) {
            lastReminderTimerCommonUseCase.setActiveTaskId(commonTimer.first)
            scheduleSecondReminder(commonTimer.first)
        }
    }

    private fun stopReminders() {
        // A STOP that reaches an instance which never started does nothing, not even stopSelf.
        if (!isRunning) return
        // Exceptions from release or the stop calls are logged and swallowed, so isRunning is
        // still reset.
        try {
            wakeLock?.apply {
                if (isHeld) {
                    release()
                }
            }
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            Log.d("Service stopped: ${e.message}", "")
        }
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val action = intent.action
            // Missing times default to "00:00" and missing flags to false, so a START without
            // extras only takes the wake lock.
            val onepackTimer = it.getStringExtra(REMINDER_DROPOFF_1) ?: "00:00"
            val commonTimer = it.getStringExtra(REMINDER_DROPOFF_2) ?: "00:00"
            val isOnepackActive = it.getBooleanExtra(REMINDER_DROPOFF_1_IS_ACTIVE, false)
            val isCommonActive = it.getBooleanExtra(REMINDER_DROPOFF_2_IS_ACTIVE, false)

            if (action == ACTION_START) {
                startReminders(Pair(first = onepackTimer, second = isOnepackActive), Pair(first = commonTimer, second = isCommonActive))
            } else if (action == ACTION_STOP) {
                stopReminders()
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which the let
        // block skips.
        return START_STICKY
    }

    // Restarts the service shortly after the app's task is removed.
    override fun onTaskRemoved(rootIntent: Intent) {
        val serviceIntent = Intent(applicationContext, DropOffReminderService::class.java)
        serviceIntent.setPackage(this.packageName)

        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across removals.
        val pendingIntent = PendingIntent.getService(
            this,
            1,
            serviceIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        applicationContext.getSystemService(ALARM_SERVICE)
        (applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager)
            .set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                pendingIntent
            )
    }

    /**
     * Both lookups are asynchronous and tied to dropOffFilter; nothing fires unless the user is a
     * KVP courier, a parcel passes the slot's test and the slot's flag is on.
     */
    fun scheduleReminder(context: Context, timeReminder: String, isRemindOnepack: Boolean) {
        val remindMsg = getReminderText(context, isRemindOnepack, timeReminder)
        // The message keeps the raw time, while the window check uses the normalized one.
        val timerReminder = normalizeTime(timeReminder)

        getLocalUserUseCase.execute().subscribeSingleLogged(
            onSuccess = { user ->
                if (user.courierTypeValid == CourierType.KVP.value) {
                    getDropOffParcelUseCase.execute().subscribeSingleLogged(
                        onSuccess = { dropOffParcels ->
                            if (isRemindOnepack) {
                                val hasOnepackWODO = dropOffParcels.any { it.isOnepackWithoutDO() }
                                if (hasOnepackWODO && alarmReminderDropOffOnepackUseCase.isEnabled()) {
                                    handleReminder(context, timerReminder, remindMsg, isRemindOnepack)
                                }
                            } else {
                                val hasCommonWODO = dropOffParcels.any { it.isCommonWithoutDO() }
                                if (hasCommonWODO && alarmReminderDropOffCommonkUseCase.isActive()) {
                                    handleReminder(context, timerReminder, remindMsg, isRemindOnepack)
                                }
                            }
                        }
                    ).matchesDropOffFilter()
                }
            }
        ).matchesDropOffFilter()
    }

    companion object {

        /**
         * Serves as both the channel id and its visible name.
         */
        private const val CHANNEL_ID = "default"

        /**
         * A single id shared by every reminder notification.
         */
        private const val REMINDER_DROPOFF_NOTIFICATION_ID = 940
        /**
         * Half-width in minutes of the window in isWithinReminderWindow.
         */
        private const val REMINDER_TOLERANCE_MINUTE = 15
        private const val ACTION_REMINDER_DROPOFF_SCHEDULE = "com.quavivik.services.driver.REMINDER_DROPOFF_SCHEDULE"

        private const val REMINDER_DROPOFF_1 = "REMINDER_DROPOFF_1"
        private const val REMINDER_DROPOFF_2 = "REMINDER_DROPOFF_2"
        private const val REMINDER_DROPOFF_1_IS_ACTIVE = "REMINDER_DROPOFF_1_IS_ACTIVE"
        private const val REMINDER_DROPOFF_2_IS_ACTIVE = "REMINDER_DROPOFF_2_IS_ACTIVE"
        private const val ACTION_START = "START"
        private const val ACTION_STOP = "STOP"
        private const val ACTION_WAKE_UP_IN_REMINDER_DROPOFF_1 = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_1"
        private const val ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2 = "com.quavivik.services.driver.ACTION_WAKE_UP_IN_REMINDER_DROPOFF_2"
        private const val REMINDER_DROPOFF_1_REQUEST_CODE = 2001
        private const val REMINDER_DROPOFF_2_REQUEST_CODE = 2002

        /**
         * Public key under which notification taps carry the action string to MainActivity.
         */
        const val EXTRA_REMINDER_DROPOFF_SCHEDULE = "EXTRA_REMINDER_DROPOFF_SCHEDULE"
    }
}
