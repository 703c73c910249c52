package com.quavivik.services.driver.home

import com.quavivik.services.driver.R
import com.quavivik.services.driver.home.LoggedInCourier.text
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.tasks

/** The home dashboard's counters are the courier's tasks on the server. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    @Test
    fun countersShowTheCouriersTasks() {
        val courier = server.state.addCourier(LoggedInCourier.PHONE, LoggedInCourier.PASSWORD, "Demo Courier")
        server.state.tasks.add(courier, "PICKUP", "Toko Sinar", "Jl. Melati 2", quantity = 3)
        server.state.tasks.add(courier, "PICKUP", "Toko Bulan", "Jl. Melati 4", quantity = 2)
        server.state.tasks.add(courier, "DELIVERY", "Budi", "Jl. Mawar 1")
        LoggedInCourier.logIn(server)
        val main = LoggedInCourier.mainActivity()
        // Two pickups and a delivery, six koli in three packets.
        assertEquals(listOf("2", "1", "6", "3"), listOf(main.text(R.id.tvPickupCounter), main.text(R.id.tvDeliveryCounter),
            main.text(R.id.tvTotalKoliCounter), main.text(R.id.tvTotalPacketCounter)))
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
