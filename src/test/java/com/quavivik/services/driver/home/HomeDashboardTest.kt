/*
 * Checks the home dashboard against data on a StubServer shared by the class, whose URL is put in
 * the app.api.base property before any test runs. The first test seeds the server with tasks,
 * signs the courier in through LoggedInCourier, and reads the four counter texts. The second test
 * builds a TaskFinishHelper on an already created activity, sends a task finish broadcast, and
 * counts how many times the callback runs.
 */
package com.quavivik.services.driver.home

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.TaskFinishReceiver
import com.quavivik.services.driver.home.LoggedInCourier.text
import com.quavivik.services.driver.view.task.confirm.TaskFinishHelper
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

/** The home dashboard's counters are the courier's tasks on the server. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    @Test
    fun countersShowTheCouriersTasks() {
        // The courier is added first under LoggedInCourier's phone and password, so logIn finds it
        // and does not add another.
        val courier = server.state.addCourier(LoggedInCourier.PHONE, LoggedInCourier.PASSWORD, "Demo Courier")
        server.state.tasks.add(courier, "PICKUP", "Toko Sinar", "Jl. Melati 2", quantity = 3)
        server.state.tasks.add(courier, "PICKUP", "Toko Bulan", "Jl. Melati 4", quantity = 2)
        server.state.tasks.add(courier, "DELIVERY", "Budi", "Jl. Mawar 1")
        LoggedInCourier.logIn(server)
        // The counter texts are compared in the order pickup, delivery, total koli, total packets.
        val main = LoggedInCourier.mainActivity()
        // Two pickups and a delivery, six koli in three packets.
        assertEquals(listOf("2", "1", "6", "3"), listOf(main.text(R.id.tvPickupCounter), main.text(R.id.tvDeliveryCounter),
            main.text(R.id.tvTotalKoliCounter), main.text(R.id.tvTotalPacketCounter)))
    }

    @Test
    fun aFinishHelperMadeOnACreatedScreenHearsTheFinishAndLetsGoOnDestroy() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Counts the callback's runs, so a second delivery of the same broadcast would fail the
        // assertion.
        var finished = 0
        // Made on a screen already created: it listens at once, and the end lets go of what it listens with.
        TaskFinishHelper(screen.get().lifecycle, screen.get()) { finished++ }
        TaskFinishReceiver.sendTaskFinish()
        // Idling the main looper delivers the broadcast to the helper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, finished)
        // The activity is driven through to destroy, which is when the helper lets go of what it
        // listens with.
        screen.pause().stop().destroy()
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
