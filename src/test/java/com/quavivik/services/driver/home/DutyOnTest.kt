package com.quavivik.services.driver.home

import android.Manifest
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

/** Issue 5, job 3: going on duty from the home screen's duty dialog, then off again. */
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
        // The main screen's own start (the automatic sync) passes by.
        generateSequence { app.nextStartedService }.count()

        main.findViewById<View>(R.id.llDutyStatus).performClick()
        LoggedInCourier.settle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DutyDialog>().single()
        val dutySwitch = dialog.requireDialog().findViewById<SwitchCompat>(R.id.swPickUpToggle)
        dutySwitch.performClick()
        waitFor { duty.onDuty.takeIf { it } }
        LoggedInCourier.settle()
        val started = generateSequence { app.nextStartedService }.map { it.component?.className }.toSet()
        assertEquals(setOf(DispatchLocationService::class.java.name, WebSocketService::class.java.name), started)

        dutySwitch.performClick()
        waitFor { (!duty.onDuty).takeIf { it } }
        LoggedInCourier.settle()
        val stopped = generateSequence { app.nextStoppedService }.map { it.component?.className }.toSet()
        assertEquals(setOf(DispatchLocationService::class.java.name, WebSocketService::class.java.name), stopped)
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
