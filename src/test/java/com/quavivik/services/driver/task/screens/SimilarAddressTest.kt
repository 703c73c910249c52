package com.quavivik.services.driver.task.screens

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmActivity
import com.quavivik.services.driver.view.task.similaraddress.TaskSimilarAddressActivity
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

/** Issue 7, job 14: deliveries to one address are opened from the list's selector and confirmed together. */
@RunWith(RobolectricTestRunner::class)
class SimilarAddressTest {

    @Test
    fun deliveriesToOneAddressAreSelectedTogetherAndSentToOneConfirm() {
        TaskScreens.logIn(server)
        val courier = server.state.courier(TaskScreens.PHONE)!!
        val same = listOf("Ibu Sari", "Pak Budi").map { server.state.tasks.add(courier, "DELIVERY", it, "Jl. Dahlia 9") }
        server.state.tasks.add(courier, "DELIVERY", "Ibu Rina", "Jl. Kamboja 3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TaskScreens.row(main, "Ibu Sari").findViewById<android.view.View>(R.id.cbSelect).performClick()
        val screen = Robolectric.buildActivity(TaskSimilarAddressActivity::class.java,
            settleUntil { TaskScreens.started(TaskSimilarAddressActivity::class.java) }).setup().get()
        settleUntil { screen.findViewById<RecyclerView>(R.id.rvTasksSimilarAddress).adapter?.takeIf { it.itemCount == 2 } }

        screen.findViewById<android.view.View>(R.id.cbSelectAll).performClick()
        screen.findViewById<android.view.View>(R.id.btnMultipleDelivery).performClick()
        val confirm = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TaskConfirmActivity::class.java.name, confirm.intent.component?.className)
        assertEquals(same.map { it.id }.toSet(), confirm.intent.getParcelableArrayExtra("BUNDLE_TASK")!!.map { (it as CourierTask).taskId }.toSet())
        // Once the confirm screen reports the deliveries done, this screen closes with that result.
        shadowOf(screen).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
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
