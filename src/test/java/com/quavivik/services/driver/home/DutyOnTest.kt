package com.quavivik.services.driver.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.pickup2.PickUpAlertManager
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import stubserver.StubServer
import stubserver.duty
import java.time.Duration

/** Going on duty from the home screen's duty dialog, then off again; the idle reminder of a courier on duty. */
@RunWith(RobolectricTestRunner::class)
class DutyOnTest {

    @Test
    fun goingOnDutyStartsTheLocationAndSocketServicesWhoseLocationErrorsShowAndOffStopsThem() {
        val location = Robolectric.buildService(DispatchLocationService::class.java).get()
        val app = phoneWithLocationOn(location.onBind(null))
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
        // The started service's location settings check fails (this device has no Play services location API); the
        // main screen shows the error the service reports.
        location.onStartCommand(null, 0, 1)
        waitFor { main.window.decorView.texts().firstOrNull { "LocationServices.API is not available" in it } }

        dutySwitch.performClick()
        waitFor { (!duty.onDuty).takeIf { it } }
        assertEquals(both, services { app.nextStoppedService })
    }

    @Test
    fun aCourierIdleOnAutoPickUpIsAskedWhetherStillThereAndNoThanksTurnsItOff() {
        phoneWithLocationOn(android.os.Binder())
        val phone = "+628123456790"
        LoggedInCourier.logIn(server, phone)
        val duty = server.state.duty(server.state.courier(phone)!!).apply { onDuty = true; autoPickUp = true }
        val main = LoggedInCourier.mainActivity()
        // The duty the main screen reads back: on duty, auto pickup on, not on leave.
        waitFor { PickUpAlertManager.instance.run { confirmed == true && soundMuted == true && visible == false }.takeIf { it } }
        // Two seconds pass without a touch after the last one.
        main.onUserInteraction()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        val action = notifications.getNotification(9092).actions.single()
        assertEquals(main.getString(R.string.iddle_offer_reject), action.title)
        action.actionIntent.send()
        waitFor { (!duty.autoPickUp).takeIf { it } }
    }

    /** A phone with its location on and the app's permissions given, or the home sets the courier off duty. */
    private fun phoneWithLocationOn(locationBinder: android.os.IBinder): ShadowApplication {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Robolectric hands a bound service's connection a component only when told one.
        app.setComponentNameAndServiceForBindService(
            android.content.ComponentName(RuntimeEnvironment.getApplication(), DispatchLocationService::class.java), locationBinder)
        return app
    }

    private fun View.texts(): Sequence<String> = when (this) {
        is TextView -> sequenceOf(text.toString())
        is ViewGroup -> (0 until childCount).asSequence().flatMap { getChildAt(it).texts() }
        else -> emptySequence()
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
