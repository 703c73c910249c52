/*
 * Checks where a tapped notification leads. tap() makes the app look not running, clears all
 * notifications, has MyFirebaseMessagingService handle a push built by PushMessagesTest.push, and
 * returns the intent saved in the first notification's content PendingIntent. That intent either
 * starts MainActivity or is delivered to an open one with newIntent. opened() then polls the
 * started screens for the expected activity. A reschedule needs the main screen's tasks loaded
 * first, and the last test shows a push reaching an open main screen opening its screen without
 * any tap.
 */
package com.quavivik.services.driver.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import announcement.AnnouncementList
import announcement.ui.AnnouncementListViewModel
import announcement.ui.AnnouncementListViewModelFactory
import app.result.ResourceStatus
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.push.PushMessagesTest.Companion.push
import com.quavivik.services.driver.openMain
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.tasksLoaded
import com.quavivik.services.driver.view.announcement.AnnouncementDetailActivity
import com.quavivik.services.driver.view.announcement.AnnouncementListActivity
import com.quavivik.services.driver.view.announcement.BUNDLE_ANNOUNCEMENT_DETAIL
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.pickup.PickUpCanceledActivity
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Announcement
import stubserver.Courier
import stubserver.StubServer
import stubserver.tasks

/**
 * A push the service posted while the app was away
 * is tapped (the main screen started with the notification's content intent, or handed it while
 * open) and its screen or tab opens.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A fresh service instance handles each push, and the message is passed to it directly.
     */
    private fun pushed(vararg data: Pair<String, String>) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push(*data))

    /** The push as the service posts it while the app is away, and what its notification starts when tapped. */
    private fun tap(vararg data: Pair<String, String>): Intent {
        // An empty process list makes the app appear not running, the state in which these tests
        // expect a notification to be posted.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // Cancelling everything first makes the first posted notification the one from this push.
        val notifications = app.getSystemService(NotificationManager::class.java).apply { cancelAll() }
        pushed(*data)
        // The shadow PendingIntent keeps the intent it was created with, which is what a tap would
        // start.
        return shadowOf(waitFor { shadowOf(notifications).allNotifications.firstOrNull() }.contentIntent).savedIntent
    }

    /**
     * Each nextScreen call takes the next started intent, and intents for other screens are
     * dropped while polling.
     */
    private fun opened(screen: Class<*>) = waitFor { nextScreen()?.takeIf { it.component?.className == screen.name } }

    @Test
    fun aTappedCancelledRescheduleOrNearbyNotificationOpensItsScreen() {
        val courier = signIn(server, "+628125800001")
        val cancelled = server.state.tasks.add(courier, "PICKUP", "Toko Batal", "Jl. Anggrek 4").also { it.status = "CRRCNC" }
        val pickup = server.state.tasks.add(courier, "PICKUP", "Toko Nanti", "Jl. Melati 7")

        // MainActivity is built with the tapped intent, and the cancelled task's id must reach the
        // cancelled-pickup screen as taskId.
        val main = openMain(tap("click_action" to "quavivik://pickup/cancelled", "task_id" to "${cancelled.id}"))
        assertEquals(cancelled.id, opened(PickUpCanceledActivity::class.java).getLongExtra("taskId", 0))

        // A reschedule finds its pickup among the tasks the main screen has loaded.
        tasksLoaded(main.get())
        main.newIntent(tap("click_action" to "quavivik://pickup/reschedule", "shipment_id" to pickup.shipmentId))
        val reschedule = opened(ReschedulePickUpActivity::class.java)
        assertEquals(pickup.shipmentId, reschedule.getParcelableExtra<CourierTask>("BUNDLE_DATA")!!.entityId)

        main.newIntent(tap("click_action" to "quavivik://pickup/nearby", "title" to "Paket di dekatmu"))
        opened(NearbyShipmentActivity::class.java)
    }

    @Test
    fun aTappedTransferScoreOrWithdrawalNotificationOpensTheHubTheAnnouncementOrThePayrollTab() {
        // A courier of type KVP is added by hand with the next id after the existing couriers,
        // then signed in.
        val courier = Courier(server.state.couriers.size + 1L, "+628125800002", "courier123", "Courier Kvp", courierType = "KVP")
        server.state.couriers += courier
        server.state.announcements += Announcement(21, "Skor minggu ini", "<p>Skor 90</p>")
        signIn(courier.phone)

        // MainActivity starts from the transfer-task tap, and the hub it opens must get
        // BUNDLE_DATA set to true.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap("click_action" to "quavivik://transfer-task/pickup/request",
            "task_group_id" to "7", "actor" to "RECEIVER", "transfer_type" to "PICKUP")).setup()
        assertEquals(true, opened(TransferTaskActivity::class.java).getBooleanExtra("BUNDLE_DATA", false))

        main.newIntent(tap("click_action" to "quavivik://announcement/score", "announcement_id" to "21"))
        // The announcement list opened by the tap is built from its intent, and it in turn opens
        // the detail for announcement 21.
        val list = Robolectric.buildActivity(AnnouncementListActivity::class.java, opened(AnnouncementListActivity::class.java)).setup().get()
        val detail = opened(AnnouncementDetailActivity::class.java)
        assertEquals(21L, detail.getParcelableExtra<AnnouncementList>(BUNDLE_ANNOUNCEMENT_DETAIL)!!.getAnnouncementId())
        // A pull to refresh reloads the list and opens the pushed announcement no second time.
        ViewModelProvider(list, AnnouncementListViewModelFactory())[AnnouncementListViewModel::class.java].run {
            loadList()
            waitFor { listState.value?.takeIf { it.status == ResourceStatus.SUCCESS } }
        }
        // No screen is started after the reload.
        assertEquals(null, nextScreen())

        main.newIntent(tap("click_action" to "quavivik://withdrawal/completed", "withdrawal_id" to "5"))
        // The withdrawal tap switches the open main screen to its PAYROLL tab instead of starting
        // a screen.
        waitFor { main.get().supportFragmentManager.findFragmentByTag("main_tab_PAYROLL")?.takeIf { it.isVisible } }
    }

    @Test
    fun aReschedulePushedWhileTheMainScreenIsOpenOpensTheRescheduleScreen() {
        val courier = signIn(server, "+628125800003")
        val pickup = server.state.tasks.add(courier, "PICKUP", "Toko Besok", "Jl. Kenanga 3")
        tasksLoaded(openMain().get())

        // No tap happens here. With the main screen open and its tasks loaded, the push alone
        // opens the reschedule screen.
        pushed("click_action" to "quavivik://pickup/reschedule", "shipment_id" to pickup.shipmentId)
        assertEquals(pickup.shipmentId, opened(ReschedulePickUpActivity::class.java).getParcelableExtra<CourierTask>("BUNDLE_DATA")!!.entityId)
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
