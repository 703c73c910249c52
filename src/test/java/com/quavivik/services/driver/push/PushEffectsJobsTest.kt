/*
 * Sends push messages built by PushMessagesTest.push to the app's push service and checks what
 * each one changes in an app that is already open. It covers the duty dialog while the courier is
 * on leave, which notifications get posted, the pickup-indicator bars and their detail dialogs,
 * the location service start, the payroll balance reload and the Account tab following remote
 * config. Each test registers its own courier with a distinct phone on the one StubServer the
 * class starts, and opens the main screen through openMain. It then edits the server state before
 * sending a push, so the reload that push causes reads the new values. The checks read Robolectric
 * shadows (notifications, broadcasts, started and stopped services, dialogs) and pass waitFor
 * lambdas that yield null until the awaited state appears.
 */
package com.quavivik.services.driver.push

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.push.PushMessagesTest.Companion.push
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.account.AccountFragment
import com.quavivik.services.driver.view.home.DutyDialog
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.service.location.DispatchLocationService
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.view.payroll.PayrollFragment
import com.quavivik.services.driver.waitFor
import app.util2.CurrencyFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.net.Uri
import android.provider.Settings
import app.model.OfflineTaskRequest
import app.task.confirm.TaskDetailViewModelFactory
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.broadcastreceiver.SyncDataAlarmReceiver
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.task.screens.TaskScreens
import stubserver.Courier
import stubserver.StubServer
import stubserver.duty

/**
 * What the pushes (and the sync alarm) do in the app while it is open, the
 * service handed each message as the push server sends it (the main screen started after the courier signed in as the
 * login does).
 */
@RunWith(RobolectricTestRunner::class)
class PushEffectsJobsTest {
    /**
     * The application whose shadow records every notification, broadcast and service intent the
     * checks below read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance per test method, so each test lazily gets its own push
     * service, created through its lifecycle's create step.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }
    /**
     * Titles come from the "android.title" extra of every notification posted so far, so earlier
     * posts in the same test stay in the list.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString("android.title") }

    /** The main screen once its start's duty round trip is over (an off-duty courier set off duty, the services stopped). */
    private fun openMain(phone: String): MainActivity = signInAndOpenMain(phone).also {
        // Draining nextStoppedService consumes each recorded stop, so a stop seen by an earlier
        // openMain call is not matched again; the lambda stays null until a WebSocketService stop
        // appears.
        waitFor<Intent> { generateSequence { shadowOf(app).nextStoppedService }.firstOrNull { it.component?.className == WebSocketService::class.java.name } }
    }

    /**
     * Every test passes its own phone, so couriers never collide on the server that all tests in
     * the class share.
     */
    private fun courier(phone: String) = server.state.addCourier(phone, "courier123", "Courier $phone")

    /** The home screen's duty status, tapped as the courier taps it: whether the duty dialog came up. */
    private fun tapDutyStatus(main: androidx.fragment.app.FragmentActivity): Boolean {
        // The row the courier taps on the home screen.
        val status = main.findViewById<View>(R.id.llDutyStatus)
        status.performClick()
        // The wait ends on either outcome, the dialog or the visible not-active text; takeIf turns
        // false into null so waitFor keeps waiting.
        waitFor { main.allFragments().any { it is DutyDialog }.takeIf { it } ?: main.findViewById<View>(R.id.tvDutyStatusNotActive).isVisible.takeIf { it } }
        // Read again after the wait, so false means the wait ended on the not-active text and no
        // dialog came up.
        return main.allFragments().any { it is DutyDialog }
    }

    /**
     * Offers, a cancel or an expired pickup that other tests' pushes left behind would hold the top bar first; a bar
     * another test left in the shared snackbar manager goes once the clock runs (settleUntil), not with waitFor.
     */
    @Test
    fun whileTheCourierIsOnLeaveTheDutyDialogStaysAway() {
        val courier = courier("+628126700001")
        val main = openMain(courier.phone)
        // The home screen must have read duty before the leave push, or the not-active text would
        // still be showing from the start.
        waitFor { main.findViewById<View>(R.id.tvDutyStatusNotActive).takeIf { !it.isVisible } }

        // The server flag is set before the push so the app's reload after onleave-started reads
        // onLeave = true.
        server.state.duty(courier).onLeave = true
        service.onMessageReceived(push("click_action" to "quavivik://pickup/onleave-started", "title" to "Leave", "body" to "Started"))
        assertEquals(false, tapDutyStatus(main))
        // While on leave the status row itself is hidden as well.
        assertEquals(false, main.findViewById<View>(R.id.llDutyStatus).isVisible)

        // Cleared before the ended push for the same reason the flag was set before the started
        // one.
        server.state.duty(courier).onLeave = false
        service.onMessageReceived(push("click_action" to "quavivik://pickup/onleave-ended", "title" to "Leave", "body" to "Ended"))
        // A fresh main screen goes through openMain again, so it also waits for its own
        // WebSocketService stop.
        val again = openMain(courier.phone)
        // The home has read duty (the off-leave text starts shown until then).
        waitFor { again.findViewById<View>(R.id.tvDutyStatusNotActive).takeIf { !it.isVisible } }
        // Off leave, the same tap now brings up the duty dialog.
        assertEquals(true, tapDutyStatus(again))
    }

    @Test
    fun aTimeLimitReminderIsPostedWhileFreezeAndUnfreezeStayInTheOpenApp() {
        // The fixed phone keeps this courier distinct from the other tests' couriers.
        val courier = courier("+628126700002")
        openMain(courier.phone)

        // Freeze and unfreeze go first, so by the time the alert's title appears both have already
        // been handled.
        service.onMessageReceived(push("click_action" to "quavivik://pickup/freeze", "title" to "Frozen", "body" to "30 minutes"))
        service.onMessageReceived(push("click_action" to "quavivik://pickup/unfreeze", "title" to "Unfrozen", "body" to "Back"))
        // The alert push alone carries event_time, task_id and shipment_id.
        service.onMessageReceived(push("click_action" to "quavivik://pickup/alert", "title" to "Pick up soon", "body" to "SHP1",
            "event_time" to "10", "task_id" to "1", "shipment_id" to "SHP1"))

        waitFor { posted().takeIf { "Pick up soon" in it } }
        // With the app open, neither freeze nor unfreeze produces a notification; only the alert
        // is posted.
        assertTrue(posted().none { it == "Frozen" || it == "Unfrozen" })
        // The alert also sends REFRESH_TASK_RECEIVED; lastOrNull picks the latest recorded
        // broadcast with that action.
        waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.quavivik.services.driver.REFRESH_TASK_RECEIVED" } }
    }

    @Test
    fun aTimeLimitExpiredPushShowsItsSnackbarWhoseDetailNamesTheCustomer() {
        // openMain returns only once the start's duty round trip is over.
        val main = openMain(courier("+628126700006").phone)
        // The device's media player, which plays the dialog's alarm.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/${R.raw.loud_alarm_clock}")),
            ShadowMediaPlayer.MediaInfo(1000, 0))

        // The body holds the customer name; the dialog later shows " Toko Melati " from "1 Pesanan
        // Toko Melati canceled..", spaces included.
        service.onMessageReceived(push("click_action" to "quavivik://pickup/expired", "title" to "Expired", "body" to "1 Pesanan Toko Melati canceled.."))

        // The bar that holds the pickup indicator snackbar.
        val bar = main.findViewById<View>(R.id.coordinatorPickUpIndicator)
        // Finds the look_detail text inside the bar and taps it to open the expired dialog.
        TaskScreens.settleUntil { TaskScreens.findText(bar, app.getString(R.string.look_detail)) }.performClick()
        // The latest dialog counts only once it is showing.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The leading and trailing spaces are part of the expected text.
        assertEquals(" Toko Melati ", dialog.findViewById<TextView>(R.id.tvDialogCustomerNameExpired).text.toString())
        // Dismissing happens on the click itself, so the next check needs no wait.
        dialog.findViewById<View>(R.id.btnCloseDialogExpired).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theSyncAlarmWithQueuedResultsShowsItsSnackbarWhoseDetailOpensTheDataSettings() {
        val main = openMain(courier("+628126700007").phone)
        // An empty list is enough to reach the use case that queues offline task results.
        val queue = TaskDetailViewModelFactory(emptyList()).saveOfflineTaskRequestUseCase
        // One queued DELIVERY result for task 7 with status POD and package PKG1007, stamped with
        // the current time.
        queue.updateOfflinePickupCollect(OfflineTaskRequest(0, "{\"task_id\":7,\"status_id\":\"POD\"}", 7, "PKG1007",
            "Ani", System.currentTimeMillis(), TaskType.DELIVERY))
        // Blocks until the save finishes, so the alarm below finds a queued result.
        awaitSingle(queue.execute())

        // An explicit broadcast to SyncDataAlarmReceiver with the scheduled-sync action the
        // receiver is given here.
        app.sendBroadcast(Intent(app, SyncDataAlarmReceiver::class.java).setAction("com.quavivik.services.driver.ACTION_WAKE_UP_IN_SCHEDULE_SYNC_15"))

        val bar = main.findViewById<View>(R.id.coordinatorPickUpIndicator)
        // Taps the sync bar's more-detail text once it shows up in the pickup indicator.
        TaskScreens.settleUntil { TaskScreens.findText(bar, app.getString(R.string.look__more_detail_sync_information)) }.performClick()
        // Taps btnCloseDialogSyncSchedule in the sync dialog once it is showing.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btnCloseDialogSyncSchedule).performClick()
        // That button leads to the data roaming settings; draining nextStartedActivity stops at
        // the first match.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_DATA_ROAMING_SETTINGS })
    }

    @Test
    fun anInstructPushStartsTheLocationServiceAndIsPosted() {
        // openMain itself starts services, which are counted away below.
        openMain(courier("+628126700005").phone)
        // count() drains every service started so far, so the check after the push sees only
        // starts caused by it.
        generateSequence { shadowOf(app).nextStartedService }.count()

        // The instruct push has an empty body; its title alone is checked.
        service.onMessageReceived(push("click_action" to "quavivik://instruct", "title" to "Send your location", "body" to ""))

        waitFor { posted().takeIf { "Send your location" in it } }
        // The push also started DispatchLocationService.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == DispatchLocationService::class.java.name })
    }

    @Test
    fun withdrawalPushesReloadThePayrollBalanceAndPostTheOutcome() {
        val phone = "+628126700003"
        // The courier is built directly with type KVP and the next free id (couriers.size + 1),
        // then appended, not added through addCourier.
        val courier = Courier(server.state.couriers.size + 1L, phone, "courier123", "Courier Kvp", courierType = "KVP")
        server.state.couriers += courier
        // The server's payroll balance for this courier, read when the Payroll tab loads.
        server.state.payroll.balances[courier.id] = 100_000L
        val tab = openTab<PayrollFragment>(openMain(phone), R.id.navSubscriptionAndPayroll, "PAYROLL")
        val balance = tab.binding.totalBalanceText
        // The balance text must equal the app's own Rupiah formatting of 100,000 before the push
        // is tested.
        waitFor { balance.text.toString().takeIf { it == CurrencyFormatter.formatRupiah(100_000.0) } }

        // Lowered on the server first, so the reload the unfreeze push causes shows 60,000.
        server.state.payroll.balances[courier.id] = 60_000L
        service.onMessageReceived(push("click_action" to "quavivik://withdrawal/unfreeze", "title" to "Balance back", "body" to "", "withdrawal_id" to "1"))
        waitFor { balance.text.toString().takeIf { it == CurrencyFormatter.formatRupiah(60_000.0) } }

        // The failed and completed pushes carry different withdrawal ids.
        service.onMessageReceived(push("click_action" to "quavivik://withdrawal/failed", "title" to "Withdrawal failed", "body" to "", "withdrawal_id" to "1"))
        service.onMessageReceived(push("click_action" to "quavivik://withdrawal/completed", "title" to "Withdrawal done", "body" to "", "withdrawal_id" to "2"))
        // containsAll accepts both titles in any order, alongside any earlier posts.
        waitFor { posted().takeIf { it.containsAll(listOf("Withdrawal failed", "Withdrawal done")) } }
    }

    @Test
    fun aConfigPushFetchesTheRemoteConfigAndTheAccountTabFollowsIt() {
        val courier = courier("+628126700004")
        val account = openTab<AccountFragment>(openMain(courier.phone), R.id.navAccount, "ACCOUNT")
        val pickupPoints = account.binding.pickupPointLayout
        // The pickup points entry starts out visible.
        waitFor { pickupPoints.takeIf { it.isVisible } }
        // Publishes da_score_board as false so the config push's fetch picks it up.
        FirebaseRemoteConfig.publish("da_score_board", "false")
        try {
            // A push with only CONFIG_STATE is a config push.
            service.onMessageReceived(push("CONFIG_STATE" to "1"))
            waitFor { pickupPoints.takeIf { !it.isVisible } }
        } finally {
            FirebaseRemoteConfig.publish("da_score_board", "true")
        }
    }

    companion object {
        /**
         * One server for the whole class, which is why each test picks its own phone.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started before any test runs.
            server = StubServer().start()
            // Points the app.api.base property at the server before any screen is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
