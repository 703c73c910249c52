package com.quavivik.services.driver.home

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.quavivik.services.driver.R
import com.quavivik.services.driver.service.WebSocketService
import com.quavivik.services.driver.service.location.DispatchLocationService
import com.quavivik.services.driver.view.home.DutyDialog
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.duty

/** Going on duty from the home screen's duty dialog, then off again. */
@RunWith(RobolectricTestRunner::class)
class DutyOnTest {

    @Test
    fun goingOnDutyStartsTheLocationAndSocketServicesAndOffStopsThem() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Robolectric hands a bound service's connection a component only when told one.
        app.setComponentNameAndServiceForBindService(
            android.content.ComponentName(RuntimeEnvironment.getApplication(), DispatchLocationService::class.java), android.os.Binder())
        LoggedInCourier.logIn(server)
        val duty = server.state.duty(server.state.courier(LoggedInCourier.PHONE)!!)
        val main = LoggedInCourier.mainActivity()
        // The main screen's own start passes by: the automatic sync, and the duty round trip that sets the off-duty
        // courier off and stops the services.
        waitFor { generateSequence { app.nextStoppedService }.firstOrNull { it.component?.className == WebSocketService::class.java.name } }
        generateSequence { app.nextStartedService }.count()
        generateSequence { app.nextStoppedService }.count()

        main.findViewById<View>(R.id.llDutyStatus).performClick()
        // The dialog shows once the server has answered the courier's duty status.
        val dialog = waitFor { main.supportFragmentManager.fragments.filterIsInstance<DutyDialog>().singleOrNull() }
        val dutySwitch = dialog.requireDialog().findViewById<SwitchCompat>(R.id.swPickUpToggle)
        val both = setOf(DispatchLocationService::class.java.name, WebSocketService::class.java.name)
        dutySwitch.performClick()
        waitFor { duty.onDuty.takeIf { it } }
        // The server's answer reaches the main screen, which starts the services on it.
        assertEquals(both, services { app.nextStartedService })

        dutySwitch.performClick()
        waitFor { (!duty.onDuty).takeIf { it } }
        assertEquals(both, services { app.nextStoppedService })
    }

    /** The services the app starts (or stops) from now on, once there are two. */
    private fun services(next: () -> Intent?): Set<String?> {
        val seen = mutableSetOf<String?>()
        return waitFor { seen.apply { addAll(generateSequence(next).map { it.component?.className }) }.takeIf { it.size >= 2 } }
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
