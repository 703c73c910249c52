package com.quavivik.services.driver.task.screens

import android.os.Looper
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.main.MainActivity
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
import stubserver.tasks
import java.time.Duration

/**
 * Issue 7, job 15: a pickup whose time limit runs out in the task list is given back (SMBWP) and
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
        val task = server.state.tasks.add(courier, "PICKUP", name, "Jl. Mawar 2").apply { timeLimitMillis = 15_000 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TaskScreens.row(main, name)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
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
        assertEquals(info.getString(R.string.pickup_freeze_information_detail_content_2, "0"),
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
