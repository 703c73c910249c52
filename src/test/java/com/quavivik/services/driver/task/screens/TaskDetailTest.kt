/*
 * Opens a delivery from the main list against a stub server and checks what its detail screen
 * shows: the tapped name, the POD button but not the pickup one, and the delivery title in the
 * action bar.
 */
package com.quavivik.services.driver.task.screens

import android.view.View
import com.quavivik.services.driver.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A task tapped in the list opens its detail, with the acts its type offers. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {

    @Test
    fun taskDetailShowsTheTappedDeliveryWithProofAndDex() {
        // openFromList signs in, adds the task on the server, taps its row and builds the detail
        // from the intent the list started.
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Budi Santoso")
        assertEquals("Budi Santoso", detail.findViewById<android.widget.TextView>(R.id.tvSenderName).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btnPOD).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btnPickup).visibility)
        assertEquals(detail.getString(R.string.task_detail_title_delivery), detail.supportActionBar?.title)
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
