package com.quavivik.services.driver.dropoff

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import app.analytics.MixpanelTracker
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.dropoff.DropOffActivity
import com.quavivik.services.driver.widget.CustomEditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.dropOff
import stubserver.tasks
import java.time.Duration

/** Issue 11: the drop-off jobs, from the app as it starts (App, its graph) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DropOffJobsTest {

    @Test
    fun dropParcelsHandsTheSelectedParcelsOverAndTheyLeaveTheList() {
        val courier = signIn("+628125000001")
        val parcels = (1..2).map { server.state.tasks.add(courier, "PICKUP", "Toko $it", "Jl. Melati $it", quantity = it + 1) }
        parcels.forEach { it.status = "CRRPIC" }

        // The home screen's drop-off button starts DropOffActivity with a plain intent.
        val activity = Robolectric.buildActivity(DropOffActivity::class.java).setup().get()
        settleUntil { activity.findViewById<CheckBox>(R.id.cbSelectAll).isEnabled }
        activity.findViewById<CheckBox>(R.id.cbSelectAll).performClick()
        settleUntil { activity.findViewById<Button>(R.id.btnDropoff).isEnabled }
        activity.findViewById<Button>(R.id.btnDropoff).performClick()
        settleUntil { activity.findViewById<CustomEditText>(R.id.etReceiverParcel) != null }

        assertEquals("5", activity.findViewById<CustomEditText>(R.id.etKoliTotal).text)
        activity.findViewById<CustomEditText>(R.id.etReceiverParcel).setText("Pak Joko")
        settleUntil { activity.findViewById<Button>(R.id.btnSave).isEnabled }
        activity.findViewById<Button>(R.id.btnSave).performClick()
        settleUntil { parcels.all { it.status == "CRRDON" } }

        assertEquals(listOf("CRRDON", "CRRDON"), parcels.map { it.status })
        assertEquals("Pak Joko", server.state.dropOff.handedOver[parcels[0].id]?.first)
    }

    private fun signIn(phone: String) = server.state.addCourier(phone, "courier123", "Courier $phone").also {
        val login = LoginViewModelFactory(MixpanelTracker()).create(LoginViewModel::class.java)
        login.login(phone, "courier123")
        settleUntil { login.masterDataState.value?.status?.name == "SUCCESS" }
    }

    private fun settleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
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
