package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyShipmentViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentDetailActivity
import com.quavivik.services.driver.view.task.detail.FreezeTaskInformationDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.Task
import stubserver.addNearby
import stubserver.tasks
import java.time.Duration
import java.time.Instant

/**
 * A pickup whose time limit runs out in the task list is given back (SMBWP) and
 * reported as the courier's driver action; the server's count of earlier ones is 0, so the screen
 * the courier is on (BasePickUpActivity) warns of the freeze, and its button opens the freeze
 * information.
 */
@RunWith(RobolectricTestRunner::class)
class FreezeInformationTest {

    /** The courier, with this many pickups given back before, sees a pickup's time run out in the task list. */
    private fun timeOut(name: String, earlier: Int): Pair<MainActivity, Task> {
        TaskScreens.logIn(server)
        val courier = server.state.courier(TaskScreens.PHONE)!!
        server.state.tasks.cancelActions[courier.id] = earlier
        server.state.tasks.frozenAt.remove(courier.id)
        // A minute by the server's clock, which runs while the list loads, however slowly; the row counts it down.
        val task = server.state.tasks.add(courier, "PICKUP", name, "Jl. Mawar 2").apply { timeLimitMillis = 60_000 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TaskScreens.row(main, name)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        return main to task
    }

    @Test
    fun aPickupWhoseTimeRunsOutWarnsOfTheFreezeAndTheWarningOpensTheFreezeInformation() {
        val (main, task) = timeOut("Toko Telat", 0)
        TaskScreens.clickDialogButton(main, R.string.pickup_reject_freeze_warn_button)
        assertEquals(Triple("CRRCNC", "SMBWP", 1), Triple(task.status, task.reasonId, server.state.tasks.cancelActions[task.courierId]))
        val info = Robolectric.buildActivity(FreezeTaskInformationDetailActivity::class.java,
            settleUntil { TaskScreens.started(FreezeTaskInformationDetailActivity::class.java) }).setup().get()
        assertEquals(info.getString(R.string.pickup_freeze_information_page_title), info.supportActionBar?.title)
        assertEquals(info.getString(R.string.pickup_freeze_information_detail_content_2, "120"),
            info.findViewById<TextView>(R.id.btPickupFreezeTimeInfo).text.toString())
    }

    /** After a warning, the next pickup given back freezes the courier instead of warning again. */
    @Test
    fun aSecondPickupGivenBackFreezesInsteadOfWarning() {
        val (main, task) = timeOut("Toko Telat Lagi", 1)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        settleUntil { app.broadcastIntents.firstOrNull { it.action == "com.quavivik.services.driver.PICK_UP_FREEZE_RECEIVED" } }
        assertEquals(2, server.state.tasks.cancelActions[task.courierId])
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().none {
            it.dialog?.window?.decorView?.let { v -> TaskScreens.findText(v, main.getString(R.string.pickup_reject_freeze_warn_button)) } != null
        })
    }

    /**
     * The pickup given back once two have been given back after the warning freezes the courier for the
     * stand-in's freeze time (two hours, which the freeze dialog names as 120 minutes). The home shows the freeze
     * bar with the time left, and its nearby button and the nearby screen's take get the freeze dialog; once the freeze is
     * over, the take goes through.
     */
    @Test
    fun aFrozenCourierSeesTheFreezeBarAndGetsTheFreezeDialogOnGuardedTapsUntilTheFreezeEnds() {
        val start = Instant.now()
        server.state.now = { start }
        val (main, task) = timeOut("Toko Beku", 2)
        val home = main.allFragments().filterIsInstance<HomeFragment>().single().binding
        // The bar's time left (hh:mm:ss), in seconds; it counts down on the phone's clock from what the server gave.
        fun secondsLeft() = home.tvTimerTask.text.split(':').map(String::toInt).let { (h, m, s) -> h * 3600 + m * 60 + s }
        settleUntil { home.toolbarTaskFreeze.takeIf { it.isShown } }
        assertTrue(secondsLeft() in 7190..7200)
        home.topButtonBinding.btnNearbyShipment.performClick()
        settleUntil { freezeDialog(main) }
        assertTrue(TaskScreens.findText(freezeDialog(main)!!.requireDialog().window!!.decorView,
            main.getString(R.string.pickup_reject_freeze_content, "120")) != null)
        // A quarter of an hour on, closing the dialog reads the time left again.
        server.state.now = { start.plusSeconds(900) }
        TaskScreens.clickDialogButton(main, R.string.pickup_reject_freeze_warn_button)
        settleUntil { secondsLeft().takeIf { it in 6290..6300 } }

        // The nearby screen, as the nearby notification opens it: a shipment opened and taken there.
        val near = server.state.addNearby("Toko Dekat", "Jl. Dekat 1", -6.2005, 106.8005)
        TaskScreens.gpsFix(-6.2, 106.8)
        NearbyShipmentViewModelFactory().create(NearbyShipmentViewModel::class.java).run {
            setRefreshOnboarded(true); setTabOnboarded(true); setListOnboardedFlag(true); setMoveMarkerOnboarded(true)
        }
        fun takeNearby() = Robolectric.buildActivity(NearbyShipmentActivity::class.java, Intent().putExtra("is_activated_duty", true))
            .setup().get().also { screen ->
                settleUntil { screen.findViewById<RecyclerView>(R.id.rvNearbyShipment).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                    .getChildAt(0) }.performClick()
                val detailIntent = shadowOf(screen).nextStartedActivityForResult.intent
                val detail = Robolectric.buildActivity(NearbyShipmentDetailActivity::class.java, detailIntent).setup().get()
                detail.findViewById<View>(R.id.btnAccept).performClick()
                shadowOf(screen).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
            }
        val frozen = takeNearby()
        settleUntil { freezeDialog(frozen) }
        assertEquals("CRRSRC", near.task.status)

        server.state.now = { start.plusSeconds(7200) }
        val thawed = takeNearby()
        settleUntil { thawed.takeIf { it.isFinishing } }
        assertEquals(task.courierId to "CRRBUY", near.task.courierId to near.task.status)
    }

    /** The freeze dialog the screen shows. */
    private fun freezeDialog(host: FragmentActivity) = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .firstOrNull { it.dialog?.window?.decorView?.let { v -> TaskScreens.findText(v, host.getString(R.string.pickup_reject_freeze_title)) } != null }

    companion object {
        private lateinit var server: StubServer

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
