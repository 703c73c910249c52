package com.quavivik.services.driver.task.screens

import android.os.Looper
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.detail.FreezeTaskInformationDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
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

    @Test
    fun aPickupWhoseTimeRunsOutWarnsOfTheFreezeAndTheWarningOpensTheFreezeInformation() {
        TaskScreens.logIn(server)
        val courier = server.state.courier(TaskScreens.PHONE)!!
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Telat", "Jl. Mawar 2").apply { timeLimitMillis = 15_000 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TaskScreens.row(main, "Toko Telat")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        TaskScreens.clickDialogButton(main, R.string.pickup_reject_freeze_warn_button)
        assertEquals(Triple("CRRCNC", "SMBWP", 1), Triple(task.status, task.reasonId, server.state.tasks.cancelActions[courier.id]))
        val info = Robolectric.buildActivity(FreezeTaskInformationDetailActivity::class.java,
            settleUntil { TaskScreens.started(FreezeTaskInformationDetailActivity::class.java) }).setup().get()
        assertEquals(info.getString(R.string.pickup_freeze_information_page_title), info.supportActionBar?.title)
        assertEquals(info.getString(R.string.pickup_freeze_information_detail_content_2, "0"),
            info.findViewById<TextView>(R.id.btPickupFreezeTimeInfo).text.toString())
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
