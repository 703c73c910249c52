/*
 * Hosts the shared pick-up alerting behaviour for driver screens: broadcast receivers push events
 * into Rx streams, and handlers read the matching state from the PickUpAlertManager singleton
 * before calling the abstract hooks that subclasses implement. Those hooks usually answer by
 * calling the protected show* methods, which place one top snackbar in the
 * coordinatorPickUpIndicator layout. Swiping a snackbar away (event 0) cancels the system
 * notification and clears its singleton field, while tapping it (event 1) opens a dialog or
 * screen. onResume replays the stored alert, cancel, time-limit and sync state, so events that
 * arrived while the screen was hidden are still shown. An idle timer posts a sync notification
 * once the alert sound is muted, confirmed and not visible, and every user interaction restarts
 * that timer.
 */
package com.quavivik.services.driver.view.common.pickup

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.CourierOnLeaveEndedReceiver
import com.quavivik.services.driver.broadcastreceiver.CourierOnLeaveStartedReceiver
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskWarnReceiver
import com.quavivik.services.driver.broadcastreceiver.PacketOnRadiusReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpAlertReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpCanceledReceiver
import com.quavivik.services.driver.broadcastreceiver.PickupAutomaticReceiver
import com.quavivik.services.driver.broadcastreceiver.RefreshTaskReceiver
import com.quavivik.services.driver.broadcastreceiver.ReminderDropOffAlarmHelperReceiver
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmHelperReceiver
import com.quavivik.services.driver.broadcastreceiver.TaskFreezeReceiver
import com.quavivik.services.driver.broadcastreceiver.TaskUnFreezeReceiver
import com.quavivik.services.driver.broadcastreceiver.TimeLimitExpiredReceiver
import com.quavivik.services.driver.broadcastreceiver.TimeLimitRemindReceiver
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveEndedModel
import com.quavivik.services.driver.domain.account.entity.CourierOnLeaveStartedModel
import com.quavivik.services.driver.domain.payroll.entity.PickupAutomaticNotifModel
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.service.SyncStatus
import com.quavivik.services.driver.view.common.base.DisposableActivity
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleListActivity
import com.quavivik.services.driver.view.pickup.AlarmSoundHelper
import com.quavivik.services.driver.view.pickup.PickUpAlertActivity
import com.quavivik.services.driver.view.task.detail.FreezeTaskInformationDetailActivity
import com.quavivik.services.driver.widget.CustomIconDialog
import com.quavivik.services.driver.widget.topsnackbar.BaseTransientBottomBar
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import app.dialog.ConfirmationDialog
import app.pickup.PickUpIndicatorNotFoundException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import app.notification.ShipmentNotification
import app.notification.SimpleNotification
import app.notification.TaskNotification
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertManager
import app.driver.analytics.PickupOfferBackgroundClickedEvent
import app.analytics.event.DaftarShuttleReminderClickedEvent
import app.analytics.event.NantiReminderClickedEvent
import app.analytics.event.OnepackTimePopupShowedEvent
import app.analytics.event.OtherpackTimePopupShowedEvent
import schedulers.AppSchedulers
import app.ui.snackbar.DropoffReminderSnackBar
import app.ui.snackbar.SyncScheduleSnackBar
import app.ui.snackbar.TimeLimitExpiredSnackBar
import app.analytics.MixpanelTracker
import app.ui3.AlarmCountdownSnackBar
import app.ui3.ErrorSnackBar
import app.util2.DateUtil
import app.util2.NotificationHelper
import java.util.concurrent.TimeUnit

/**
 * Subclasses only implement the abstract on* hooks; receiver wiring, idle timing and notification
 * cleanup all happen here, through the shared PickUpAlertManager.instance state.
 */
abstract class BasePickUpActivity : DisposableActivity() {

    /**
     * Holds the single top snackbar on screen; every show* method dismisses the current one before
     * replacing it, so at most one is visible at a time.
     */
    private var topSnackBar: TopSnackBar? = null

    /**
     * This and the receiver fields below are assigned only in subscribeReceivers, and only when
     * isPickUpActive() is true; otherwise they stay null and no events arrive.
     */
    private var pickUpAlertReceiver: PickUpAlertReceiver? = null

    private var pickUpCanceledReceiver: PickUpCanceledReceiver? = null

    private var timeLimitRemindReceiver: TimeLimitRemindReceiver? = null

    private var timeLimitExpiredReceiver: TimeLimitExpiredReceiver? = null

    private var taskFreezeReceiver: TaskFreezeReceiver? = null

    private var taskUnFreezeReceiver: TaskUnFreezeReceiver? = null

    private var syncDataAlarmHelperReceiver: SyncDataAlarmHelperReceiver? = null

    private var freezeTaskWarnReceiver: FreezeTaskWarnReceiver? = null

    private var freezeTaskReceiver: FreezeTaskReceiver? = null

    private var reminderDropOffAlarmHelperReceiver: ReminderDropOffAlarmHelperReceiver? =
        null

    private var packetOnRadiusReceiver: PacketOnRadiusReceiver? = null

    private var pickupAutomaticReceiver: PickupAutomaticReceiver? = null

    private var courierOnLeaveStartedReceiver: CourierOnLeaveStartedReceiver? = null

    private var courierOnLeaveEndedReceiver: CourierOnLeaveEndedReceiver? = null

    /**
     * Must be registered while the activity is being constructed, because
     * registerForActivityResult may not be called once the activity has reached STARTED;
     * openPickUpAlert launches through it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // the result is not used
        }
    private val classTag: String = BasePickUpActivity::class.java.toString()
    /**
     * Created on first use, so screens that never track an event never build a MixpanelTracker.
     */
    private val eventBus: MixpanelTracker by lazy { MixpanelTracker() }

    /**
     * Assigned only by playRingtone; the close and cancel listeners in showTimeLimitExpiredDialog
     * call stopAlarm on it, which relies on playRingtone having run first in that method.
     */
    private lateinit var alarmSoundHelper: AlarmSoundHelper

    /**
     * Open so subclasses can supply their own spinner dialog; the default is built lazily for this
     * activity.
     */
    open val loadingSpinner: Dialog by lazy {
        LPFullScreenSpinner.create(this)
    }

    /**
     * Both are set in setupIdleTimer during onCreate; schedule and cancel use safe calls, so they
     * do nothing if either is still null.
     */
    private var idleRunnable: Runnable? = null
    private var idleHandler: Handler? = null

    /**
     * Hooks called by the private handlers below after they have checked the PickUpAlertManager
     * state; subclasses decide which bar or dialog to show.
     */
    abstract fun onPacketOnRadiusReady()
    abstract fun onConfigTimeFreeze(configTimeFreeze: String)
    abstract fun onFreezeTaskWarn()
    abstract fun onFreezeTask()
    abstract fun onDropOffReminder(pair: Pair<String, Boolean>)
    abstract fun onPickUpCanceled(entity: TaskNotification)
    /**
     * Controls receiver subscription in onCreate, the replay in onResume and the indicator check;
     * a subclass returning false gets no pick-up events at all.
     */
    protected open fun isPickUpActive(): Boolean = true
    abstract fun onPickUpAlertList(entities: ArrayList<TaskPushNotification>)
    abstract fun onTimeLimitExpiredEntity(entity: SimpleNotification)
    abstract fun onTimeLimitRemindEntity(entity: ShipmentNotification)
    abstract fun onPickupAutomatic(entity: PickupAutomaticNotifModel)
    abstract fun onCourierLeaveStarted(entity: CourierOnLeaveStartedModel)
    abstract fun onCourierLeaveEnded(entity: CourierOnLeaveEndedModel)
    abstract fun onIdleNotify()

    /**
     * Subclasses call this once their layout is set; every show*Bar method quietly does nothing
     * when the indicator CoordinatorLayout is missing, so this turns that silent case into an
     * exception.
     */
    protected fun ensureIndicatorPresent() {
        if (isPickUpActive() && findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator) == null) {
            throw PickUpIndicatorNotFoundException()
        }
    }

    /**
     * Receivers are subscribed before the idle timer is created, and both happen once per activity
     * instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeReceivers()
        setupIdleTimer()
    }

    /**
     * Removing the pending idle runnable keeps the Handler from posting the sync notification
     * after this activity is gone.
     */
    override fun onDestroy() {
        topSnackBar?.dismiss()
        cancelIdleNotification()
        super.onDestroy()
    }

    /**
     * Replays stored state on each return to the foreground, because events broadcast while the
     * screen was paused may never have reached a snackbar.
     */
    override fun onResume() {
        super.onResume()
        if (isPickUpActive()) {
            handlePickUpAlert()
            handlePickUpCanceled()
            handleTimeLimitExpired()
            handleSyncData()
        }
    }

    /**
     * Each interaction removes the pending idle runnable and reposts it, so the notification fires
     * only after a full quiet delay since the last touch.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        cancelIdleNotification()

        // The explicit == true and == false checks treat a null flag as not matching, so no timer
        // is scheduled until the manager has set all three values.
        if(PickUpAlertManager.instance.soundMuted == true &&
            PickUpAlertManager.instance.confirmed == true &&
            PickUpAlertManager.instance.visible == false) {
            scheduleIdleNotification()
        }
    }

    private fun handleTimeLimitRemind(it: ShipmentNotification) {
        onTimeLimitRemindEntity(it)
    }

    /**
     * Nothing happens when the manager has no stored pickupSource, for example after
     * cancelTimeLimitExpiredNotification has cleared it.
     */
    private fun handleTimeLimitExpired() {
        PickUpAlertManager.instance.pickupSource?.let {
            onTimeLimitExpiredEntity(it)
        }
    }

    private fun handleTaskFreeze(it: String) {
        onConfigTimeFreeze(it)
    }

    /**
     * An unfreeze event is routed to onIdleNotify, not to a freeze-related hook.
     */
    private fun handleTaskUnFreeze() {
        onIdleNotify()
    }

    private fun handleConfigTimeFreeze(configTimeFreeze: String) {
        onConfigTimeFreeze(configTimeFreeze)
    }

    private fun handleFreezeTaskWarn() {
        onFreezeTaskWarn()
    }

    /**
     * Fires onFreezeTask whenever the manager holds a message; cancelSyncNotification sets it back
     * to null, which stops this from repeating on the next onResume.
     */
    private fun handleSyncData() {
        if (PickUpAlertManager.instance.message != null) {
            onFreezeTask()
        }
    }

    /**
     * Triggered by the drop-off reminder receiver; the stored pendingResult pair is passed to
     * onDropOffReminder and is cleared later by cancelReminderNotification.
     */
    private fun handleFreezeWarn() {
        PickUpAlertManager.instance.pendingResult?.let { reference ->
            onDropOffReminder(reference)
        }
    }

    /**
     * The stored pickupDetail stays set until cancelPickupNotification clears it, so each onResume
     * reports the same cancellation again until then.
     */
    private fun handlePickUpCanceled() {
        PickUpAlertManager.instance.pickupDetail?.let { pickupDetail ->
            onPickUpCanceled(pickupDetail)
        }
    }

    private fun handlePickupAutomatic(entity: PickupAutomaticNotifModel) {
        onPickupAutomatic(entity)
    }

    /**
     * An empty alert list dismisses any current snackbar; otherwise the alerts are forwarded only
     * while the newest one is still inside the longest expiry window.
     */
    private fun handlePickUpAlert() {
        val pickUpAlertData = PickUpAlertManager.instance.alerts
        if (pickUpAlertData.isEmpty()) {
            topSnackBar?.dismiss()
        } else {
            // Both maxima are taken independently, so the newest timestamp and the longest
            // expiredSecond can come from different alerts.
            val maxSystemTime = pickUpAlertData.maxByOrNull { it.systemTimeMillis }?.systemTimeMillis ?: 0L
            val maxExpiredTime = pickUpAlertData.maxByOrNull { it.expiredSecond }?.expiredSecond ?: 0L

            // The analytics event is tracked for every non-empty list, including when every alert
            // has already expired and nothing is forwarded.
            publishStatusEvent()

            // Example: newest alert received 20 500 ms ago truncates to 20 s; with a longest
            // expiredSecond of 60, 20 < 60 holds, so a copy of the list is passed to
            // onPickUpAlertList.
            if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - maxSystemTime) < maxExpiredTime) {
                onPickUpAlertList(ArrayList(pickUpAlertData))
            }
        }
    }

    /**
     * The runnable posts a sync notification with SyncStatus.SUCCESS, and the timer starts right
     * away if the manager is already in the muted, confirmed, not-visible state.
     */
    private fun setupIdleTimer() {
        // The no-argument Handler binds to the looper of the calling thread; onCreate runs on the
        // main thread, so the runnable later runs there too.
        idleHandler = Handler()
        idleRunnable = Runnable {
            NotificationHelper.showSyncNotification(
                this@BasePickUpActivity,
                getString(R.string.idle_notif_success_title),
                getString(R.string.idle_notif_success_body),
                SyncStatus.SUCCESS
            )
        }

        if(PickUpAlertManager.instance.soundMuted == true &&
            PickUpAlertManager.instance.confirmed == true &&
            PickUpAlertManager.instance.visible == false) {
            scheduleIdleNotification()
        }
    }

    /**
     * The delay treats alertTimestamp as minutes: a value of 5 gives 5 × 60 × 1000 = 300 000 ms,
     * and a null value falls back to 2 × 1000 = 2 000 ms.
     */
    private fun scheduleIdleNotification() {
        idleRunnable?.let { runnable ->
            idleHandler?.postDelayed(runnable, (PickUpAlertManager.instance.alertTimestamp?.times(60)?.toLong() ?: 2L) * 1000)
        }
    }

    /**
     * Safe to call when nothing is posted; removeCallbacks simply finds no match.
     */
    private fun cancelIdleNotification() {
        idleRunnable?.let { runnable -> idleHandler?.removeCallbacks(runnable) }
    }

    /**
     * Each receiver is built with this activity's lifecycle; the first ten subscriptions are kept
     * through addDisposable, while the four starting at the packet-on-radius receiver return
     * disposables that are not stored.
     */
    @SuppressLint("CheckResult")
    private fun subscribeReceivers() {
        if (isPickUpActive()) {
            pickUpAlertReceiver = PickUpAlertReceiver(this, lifecycle)
            pickUpAlertReceiver?.pickUpAlerts?.subscribe {
                handlePickUpAlert()
            }?.addDisposable()
            pickUpCanceledReceiver = PickUpCanceledReceiver(this, lifecycle)
            pickUpCanceledReceiver?.pickUpCanceled?.subscribe {
                handlePickUpCanceled()
            }?.addDisposable()
            timeLimitRemindReceiver = TimeLimitRemindReceiver(this, lifecycle)
            timeLimitRemindReceiver?.getRemindSubject()?.subscribe {
                handleTimeLimitRemind(it)
            }?.addDisposable()
            timeLimitExpiredReceiver = TimeLimitExpiredReceiver(this, lifecycle)
            timeLimitExpiredReceiver?.getExpiredSubject()?.subscribe {
                handleTimeLimitExpired()
            }?.addDisposable()
            taskFreezeReceiver = TaskFreezeReceiver(this, lifecycle)
            taskFreezeReceiver?.getFreezeSubject()?.subscribe {
                handleTaskFreeze(it)
            }?.addDisposable()
            taskUnFreezeReceiver = TaskUnFreezeReceiver(this, lifecycle)
            taskUnFreezeReceiver?.getUnfreezeSubject()?.subscribe {
                handleTaskUnFreeze()
            }?.addDisposable()
            syncDataAlarmHelperReceiver = SyncDataAlarmHelperReceiver(this, lifecycle)
            syncDataAlarmHelperReceiver?.syncDataSubject?.subscribe {
                handleSyncData()
            }?.addDisposable()
            freezeTaskWarnReceiver = FreezeTaskWarnReceiver(this, lifecycle)
            freezeTaskWarnReceiver?.subject?.subscribe {
                handleFreezeTaskWarn()
            }?.addDisposable()

            freezeTaskReceiver = FreezeTaskReceiver(this, lifecycle)
            freezeTaskReceiver?.subject?.subscribe {
                handleConfigTimeFreeze(it)
            }?.addDisposable()

            reminderDropOffAlarmHelperReceiver = ReminderDropOffAlarmHelperReceiver(this, lifecycle)
            reminderDropOffAlarmHelperReceiver?.reminderSubject?.subscribe {
                handleFreezeWarn()
            }?.addDisposable()

            // The emitted value is ignored; handlePacketOnRadius reads the packet list from the
            // manager instead.
            packetOnRadiusReceiver = PacketOnRadiusReceiver(this, lifecycle)
            packetOnRadiusReceiver?.subject?.subscribe {
                handlePacketOnRadius()
            }

            pickupAutomaticReceiver = PickupAutomaticReceiver(this, lifecycle)
            pickupAutomaticReceiver?.pickupAutomatic?.subscribe {
                handlePickupAutomatic(it)
            }

            courierOnLeaveStartedReceiver = CourierOnLeaveStartedReceiver(this, lifecycle)
            courierOnLeaveStartedReceiver?.subject?.subscribe {
                handleCourierLeaveStarted(it)
            }

            courierOnLeaveEndedReceiver = CourierOnLeaveEndedReceiver(this, lifecycle)
            courierOnLeaveEndedReceiver?.courierOnLeaveSubject?.subscribe {
                handleCourierLeaveEnded(it)
            }
        }
    }

    /**
     * Calls the hook only while the manager holds at least one packet notification; an empty list
     * is dropped without effect.
     */
    private fun handlePacketOnRadius() {
        if (PickUpAlertManager.instance.packetNotifs.isNotEmpty()) {
            onPacketOnRadiusReady()
        }
    }

    private fun handleCourierLeaveStarted(entity: CourierOnLeaveStartedModel) {
        onCourierLeaveStarted(entity)
    }

    private fun handleCourierLeaveEnded(entity: CourierOnLeaveEndedModel) {
        onCourierLeaveEnded(entity)
    }

    /**
     * Stamps the event with DateUtil's current timestamp at the moment the alert list is handled.
     */
    private fun publishStatusEvent() {
        eventBus.track(PickupOfferBackgroundClickedEvent(DateUtil.instance.currentTimestamp))
    }

    /**
     * Each helper below tracks one fixed analytics event: this one on opening the shuttle list,
     * the next one on the dialog's later button, and the last two depending on the one-pack flag
     * in showDropOffReminderDialog.
     */
    private fun publishAlertAcknowledged() {
        eventBus.track(DaftarShuttleReminderClickedEvent())
    }

    private fun publishReminderConfirmed() {
        eventBus.track(NantiReminderClickedEvent())
    }

    private fun publishReminderSnoozed() {
        eventBus.track(OnepackTimePopupShowedEvent())
    }

    private fun publishOnePackReminderSet() {
        eventBus.track(OtherpackTimePopupShowedEvent())
    }

    /**
     * Keeps all but the last four characters and appends four asterisks, for example "ABC12345"
     * gives "ABC1****" and a four-character id gives "****"; the id needs at least four
     * characters, since take rejects a negative count.
     */
    protected fun maskShipmentId(shipmentId: String): String {
        val maskPart = "****"
        val shipmentIdLength: Int = shipmentId.length
        return shipmentId.take(shipmentIdLength - 4) + maskPart
    }

    /**
     * Builds a countdown snackbar for a batch of alerts; without the indicator layout nothing is
     * shown.
     */
    protected fun showPickUpList(entities: ArrayList<TaskPushNotification>) {
        findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator)?.let {
            topSnackBar?.dismiss()

            // maxOf throws NoSuchElementException on an empty list; handlePickUpAlert forwards the
            // list only when it is non-empty.
            val maxSystemTime = entities.maxOf { it.systemTimeMillis }
            val maxExpiredTime = entities.maxOf { it.expiredSecond }
            val notifId = entities.maxByOrNull {
                it.systemTimeMillis
            }?.notifyId
            // Milliseconds already elapsed since the newest alert; the countdown starts from this
            // offset toward maxExpiredTime seconds, so reopening the screen resumes it rather than
            // starting over.
            val anchor = System.currentTimeMillis() - maxSystemTime

            topSnackBar = AlarmCountdownSnackBar.create(
                parentView = it,
                context = this,
                elapsedMillSecond = anchor,
                totalSecond = maxExpiredTime,
                lifecycle = this.lifecycle
            )

            // Swiping away cancels only the newest alert's notification and removes it from the
            // manager list; tapping opens the full alert screen with the whole batch; any other
            // dismiss event is ignored.
            topSnackBar?.addCallback(object :
                BaseTransientBottomBar.Callback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // event 0: swiped away, event 1: action clicked
                    when (event) {
                        0 -> {
                            notifId?.let { cancelNotification(it) }
                        }
                        1 -> {
                            openPickUpAlert(entities)
                        }
                    }
                }
            })
        }
    }

    /**
     * Passes the manager's currentAlert as the reject extra, together with the batch as a
     * parcelable list; the result is received but ignored.
     */
    protected fun openPickUpAlert(entities: ArrayList<TaskPushNotification>) {
        resultLauncher.launch(
            Intent(this, PickUpAlertActivity::class.java).apply {
                // REORDER_TO_FRONT brings an existing alert activity forward instead of stacking a
                // second copy.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra(
                    "EXTRA_PICK_UP_REJECT",
                    PickUpAlertManager.instance.currentAlert
                )
                putParcelableArrayListExtra("EXTRA_PICK_UP", entities)
            }
        )
    }

    /**
     * Swiping away clears the stored time-limit notification, and tapping opens the full-screen
     * expired dialog for the same entity.
     */
    protected fun showTimeLimitExpiredBar(entity: SimpleNotification) {
        findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator)?.let {
            topSnackBar?.dismiss()
            topSnackBar = TimeLimitExpiredSnackBar.show(
                parentView = it,
                context = this
            )
            topSnackBar?.addCallback(object :
                BaseTransientBottomBar.Callback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    when (event) {
                        0 -> cancelTimeLimitExpiredNotification()
                        1 -> showTimeLimitExpiredDialog(entity)
                    }
                }
            })
        }
    }

    /**
     * Swiping away clears the stored pickupDetail and its notification; tapping shows the
     * canceled-parcel dialog, which clears the same state.
     */
    protected fun showCanceledSnackBar(entity: TaskNotification) {
        findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator)?.let {
            topSnackBar?.dismiss()
            topSnackBar = ErrorSnackBar.create(
                parentView = it,
                context = this
            )
            topSnackBar?.addCallback(object :
                BaseTransientBottomBar.Callback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    when (event) {
                        0 -> cancelPickupNotification()
                        1 -> showCanceledParcelDialog(entity)
                    }
                }
            })
        }
    }

    /**
     * Shows a full-screen dialog with a 30-second alarm and then cancels the stored time-limit
     * notification, so this state is handled once.
     */
    protected fun showTimeLimitExpiredDialog(entity: SimpleNotification) {
        val separator = "Pesanan"
        val delimiter = "canceled.."
        // Example: a body of "Pesanan X canceled.." splits into ["", " X ", ""], so parts[1] is "
        // X " with its surrounding spaces.
        val parts: List<String> = entity.body.split(separator, delimiter)

        val dialog: Dialog = Dialog(this, R.style.full_screen_dialog)
        // Must run before the listeners below can fire, since it is what assigns the lateinit
        // alarmSoundHelper that they stop.
        playRingtone()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_time_limit_expired)
        dialog.findViewById<Button>(R.id.btnCloseDialogExpired).setOnClickListener {
            dialog.dismiss()
            alarmSoundHelper.stopAlarm()
        }
        dialog.setOnCancelListener {
            dialog.dismiss()
            alarmSoundHelper.stopAlarm()
        }
        // Needs at least one of the two delimiters in the body; with neither, split returns a
        // single element and parts[1] throws IndexOutOfBoundsException.
        dialog.findViewById<TextView>(R.id.tvDialogCustomerNameExpired).text = parts[1]
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

        // Runs right after show, so the notification and the stored pickupSource are cleared
        // whether or not the user closes the dialog.
        cancelTimeLimitExpiredNotification()
    }

    /**
     * Each call replaces alarmSoundHelper with a new instance tied to this lifecycle, then waits
     * 30 seconds on the background scheduler and calls stopAlarm on the main thread; the timer is
     * kept via addDisposable.
     */
    private fun playRingtone() {
        alarmSoundHelper = AlarmSoundHelper(lifecycle, this)
        Observable.just(Unit)
            .delay(30, TimeUnit.SECONDS)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { alarmSoundHelper.stopAlarm() },
                { it.printStackTrace() }
            ).addDisposable()
    }

    private fun openFreezeTaskDetail() {
        startActivity(
            Intent(this, FreezeTaskInformationDetailActivity::class.java)
        )
    }

    /**
     * Both the link and the positive button open the freeze task detail screen, and the dialog has
     * no close button.
     */
    protected fun showRejectFreezeWarnDialog() {
        CustomIconDialog.factory.newClosableLinkDialog(
            alertContent = getString(R.string.pickup_reject_freeze_warn_content),
            alertIcon = R.drawable.ic_group_2202,
            dialogMessageCustom = getString(R.string.pickup_reject_freeze_warn_title),
            onLinkPress = {
                openFreezeTaskDetail()
            },
            positiveContent = getString(R.string.pickup_reject_freeze_warn_button),
            isTransparant = true,
            positiveOnClickListener = View.OnClickListener { openFreezeTaskDetail() },
            closeButtonShow = false,
            dialogLink = getString(R.string.pickup_reject_freeze_warn_link)
        ).show(
            supportFragmentManager,
            BasePickUpActivity::class.java.simpleName
        )
    }

    /**
     * Tracks the acknowledgement event before starting the shuttle list, so the event is recorded
     * even if the start fails.
     */
    private fun openDropOffShuttle() {
        publishAlertAcknowledged()
        startActivity(
            Intent(this, DropOffShuttleListActivity::class.java)
        )
    }

    /**
     * The entity is not read; the dialog shows fixed strings and then clears the stored
     * pickupDetail and its notification.
     */
    protected fun showCanceledParcelDialog(entity: TaskNotification) {
        ConfirmationDialog.builder.build(
            title = null,
            message = getString(R.string.parcel_was_cancel),
            iconImage = R.drawable.ic_canceled,
            positiveButtonText = getString(R.string.parcel_was_cancel_button),
            showCancelButton = false
        ).show(
            supportFragmentManager,
            BasePickUpActivity::class.java.simpleName
        )
        cancelPickupNotification()
    }

    /**
     * CRRNFD status uses the entity's own title and formats its body into the message; every other
     * status uses fixed strings.
     */
    protected fun showPickupCancelAlready(entity: TaskNotification, onFinish: (() -> Unit)? = null) {
        val title = if (entity.status == TaskStatus.CRRNFD) {
            entity.title
        } else {
            getString(R.string.pick_up_canceled_title_bkd)
        }
        val body = if (entity.status == TaskStatus.CRRNFD) {
            getString(R.string.pick_up_canceled_body_nfd, entity.body)
        } else {
            getString(R.string.pick_up_canceled_body_bkd)
        }
        // When onFinish is given, invoke returns Unit, which is non-null, so the positive button
        // calls onFinish and skips dismiss; without onFinish it dismisses, and both paths send a
        // task refresh broadcast, as does onDismiss.
        ConfirmationDialog.builder.build(
            title = title,
            message = body,
            iconImage = R.drawable.ic_canceled,
            positiveButtonText = getString(R.string.pick_up_canceled_title_button),
            positiveButtonOnClick = {
                onFinish?.invoke() ?: it.dismiss()
                RefreshTaskReceiver.sendRefreshTask()
            },
            showCancelButton = false,
            onDismiss = {
                onFinish?.invoke()
                RefreshTaskReceiver.sendRefreshTask()
            }
        ).show(
            supportFragmentManager,
            BasePickUpActivity::class.java.simpleName
        )
        cancelPickupNotification()
    }

    /**
     * Any exception, such as a title with too few parts, is caught, so then no dialog is shown and
     * cancelAutomaticNotification is skipped.
     */
    fun showAutomaticConfirmDialog(model: PickupAutomaticNotifModel) {
        try {
            val separator = arrayOf("Pickup", "dari", "diterima", "otomatis", "Diterima", "Otomatis")
            // Example: "Pickup dari X diterima otomatis" splits on every listed word into ["", "
            // ", " X ", " ", ""], so parts[2] is " X ", which becomes the argument of
            // confirm_now_body.
            val parts: List<String> = model.title.split(*separator)
            ConfirmationDialog.builder.build(
                title = getString(R.string.confirm_now_title),
                message = getString(R.string.confirm_now_body, parts[2]),
                isPrimaryOnLeft = false,
                iconImage = R.drawable.ic_status_checkout_succes,
                showCancelButton = true
            ).show(
                supportFragmentManager,
                BasePickUpActivity::class.java.simpleName
            )
            // Inside the try, so the automatic notification is cleared only after the dialog was
            // built and shown.
            cancelAutomaticNotification()
        } catch (e: Exception) {
            e.stackTraceToString()
        }
    }

    /**
     * The pair holds the time text and the one-pack flag; the flag picks the image, the message
     * string and which analytics event is tracked.
     */
    fun showDropOffReminderDialog(timeAndIsOnePack: Pair<String, Boolean>) {
        var imageDialog: Int = R.drawable.drop_off_reminder
        var bodyResource: String = getString(R.string.dropoff_reminder_time, timeAndIsOnePack.first)
        // True tracks OnepackTimePopupShowedEvent and uses the one-pack image and text; false
        // tracks OtherpackTimePopupShowedEvent and keeps the default image and text.
        if (timeAndIsOnePack.second) {
            publishReminderSnoozed()
            imageDialog = R.drawable.drop_off_reminder_onepack
            bodyResource =
                getString(R.string.dropoff_reminder_time_onepack, timeAndIsOnePack.first)
        } else if (!timeAndIsOnePack.second) {
            publishOnePackReminderSet()
            bodyResource = getString(R.string.dropoff_reminder_time, timeAndIsOnePack.first)
        }
        ConfirmationDialog.builder.build(
            title = null,
            message = bodyResource,
            iconImage = imageDialog,
            positiveButtonText = getString(R.string.dropoff_reminder_positif_button),
            positiveButtonOnClick = { openDropOffShuttle() },
            negativeButtonText = getString(R.string.dialog_cancel_later),
            negativeButtonOnClick = {
                publishReminderConfirmed()
            },
            showCancelButton = false
        ).show(
            supportFragmentManager,
            BasePickUpActivity::class.java.simpleName
        )
        // Uses the same cleanup as the reminder snackbar: it clears PickUpAlertManager.pendingResult.
        cancelReminderNotification()
    }

    /**
     * The close button both dismisses the dialog and opens the data roaming settings screen; the
     * stored sync message is cleared as soon as the dialog is shown.
     */
    fun showSyncDataDialog() {
        val dialog: Dialog = Dialog(this, R.style.full_screen_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_sync_data_automatic)
        dialog.findViewById<Button>(R.id.btnCloseDialogSyncSchedule).setOnClickListener {
            dialog.dismiss()
            startActivity(
                Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
            )
        }
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setFormat(PixelFormat.TRANSLUCENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // Clearing message here stops handleSyncData from firing onFreezeTask again on the next
        // onResume.
        cancelSyncNotification()
    }

    /**
     * Swiping away clears pendingResult and its notification; tapping opens the reminder dialog,
     * which clears the same state after it is shown.
     */
    protected fun showDropOffReminderSnackBar(timeAndIsOnePack: Pair<String, Boolean>) {
        findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator)?.let {
            topSnackBar?.dismiss()
            topSnackBar = DropoffReminderSnackBar.show(
                parentView = it,
                context = this,
                timeAndIsOnePack = timeAndIsOnePack
            )
            topSnackBar?.addCallback(object :
                BaseTransientBottomBar.Callback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    when (event) {
                        0 -> cancelReminderNotification()
                        1 -> showDropOffReminderDialog(timeAndIsOnePack)
                    }
                }
            })
        }
    }

    /**
     * Despite the name, this shows the sync-schedule snackbar: swiping away clears the sync
     * message, and tapping opens the sync data dialog.
     */
    protected fun showPickUpIndicatorBar() {
        findViewById<CoordinatorLayout>(R.id.coordinatorPickUpIndicator)?.let {
            topSnackBar?.dismiss()
            topSnackBar = SyncScheduleSnackBar.show(
                parentView = it,
                context = this
            )
            topSnackBar?.addCallback(object :
                BaseTransientBottomBar.Callback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    when (event) {
                        0 -> cancelSyncNotification()
                        1 -> showSyncDataDialog()
                    }
                }
            })
        }
    }

    /**
     * Cannot be dismissed by touching outside; the positive button opens the data roaming
     * settings.
     */
    fun showNoConnectionDialog() {
        CustomIconDialog.factory.newTitledDialog(
            isLoading = false,
            cancelableWhenTouchOutside = false,
            isTransparant = true,
            dialogMessage = getString(R.string.no_connection_content),
            dialogIcon = R.drawable.ill_badge_error_tidak_ada_jaringan,
            positiveContent = getString(R.string.no_connection_button),
            onBackPress = null,
            outsideClickListenerAction = null,
            dialogTitle = getString(R.string.no_connection_title),
            positiveOnClickListener = View.OnClickListener {
                startActivity(
                    Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                )
            }
        ).show(
            supportFragmentManager,
            BasePickUpActivity::class.java.simpleName
        )
    }

    /**
     * Returns true only for NoConnectionException, after showing the dialog; null and every other
     * ResponseException return false and are left to the caller.
     */
    fun handleNetworkError(exception: ResponseException?): Boolean {
        return when (exception) {
            is NoConnectionException -> {
                showNoConnectionDialog()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Notification 930 is cancelled only while a message is stored, but message is set to null in
     * every case, so a repeat call is harmless.
     */
    fun cancelSyncNotification() {
        if (PickUpAlertManager.instance.message != null) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(930)
        }

        PickUpAlertManager.instance.message = null
    }

    /**
     * Same pattern with notification 940 and pendingResult, which gates handleFreezeWarn.
     */
    fun cancelReminderNotification() {
        if (PickUpAlertManager.instance.pendingResult != null) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(940)
        }

        PickUpAlertManager.instance.pendingResult = null
    }

    /**
     * Removes the matching alert from the manager's list so the next handlePickUpAlert no longer
     * counts it, then cancels the system notification with that id.
     */
    private fun cancelNotification(notifyId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // removeIf needs API 24; on older devices the alert stays in the list and only the
            // system notification is cancelled.
            PickUpAlertManager.instance.alerts.removeIf { it.notifyId == notifyId }
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notifyId)
    }

    /**
     * Cancels by the stored entity's notifyId when there is one, then always clears pickupSource
     * so handleTimeLimitExpired stops replaying it.
     */
    private fun cancelTimeLimitExpiredNotification() {
        PickUpAlertManager.instance.pickupSource?.notifyId?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it)
        }

        PickUpAlertManager.instance.pickupSource = null
    }

    /**
     * Clears pickupDetail after cancelling its notification, which ends the onResume replay
     * through handlePickUpCanceled.
     */
    fun cancelPickupNotification() {
        PickUpAlertManager.instance.pickupDetail?.notifyId?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it)
        }

        PickUpAlertManager.instance.pickupDetail = null
    }

    /**
     * Same cleanup for the stored pickupPhase entry; the methods shown here never call it, so it
     * is left for subclasses.
     */
    protected fun cancelTaskNotification() {
        PickUpAlertManager.instance.pickupPhase?.notifyId?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it)
        }

        PickUpAlertManager.instance.pickupPhase = null
    }

    /**
     * Same cleanup for pickupAutomaticNotif; showAutomaticConfirmDialog calls it only after its
     * dialog has been shown.
     */
    fun cancelAutomaticNotification() {
        PickUpAlertManager.instance.pickupAutomaticNotif?.notifyId?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it)
        }

        PickUpAlertManager.instance.pickupAutomaticNotif = null
    }
}
