package com.quavivik.services.driver.task.screens

import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.FreezeTaskWarnReceiver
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
import stubserver.StubServer

/**
 * Issue 7, job 15: the freeze warning that a cancelled pickup's freeze check broadcasts shows on the
 * screen the courier is on (BasePickUpActivity), and its button opens the freeze information.
 */
@RunWith(RobolectricTestRunner::class)
class FreezeInformationTest {

    @Test
    fun theFreezeWarningOpensTheFreezeInformation() {
        TaskScreens.logIn(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FreezeTaskWarnReceiver.send()
        TaskScreens.clickDialogButton(main, R.string.pickup_reject_freeze_warn_button)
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
