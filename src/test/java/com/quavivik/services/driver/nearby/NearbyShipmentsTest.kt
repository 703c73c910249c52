/*
 * Checks the nearby-shipment flow against a stub server. It covers the list screen under a
 * simulated GPS fix and the detail screen's accept passed back as an activity result. It also
 * covers the view model's answers to a repeat take and an over-limit take, and the home button's
 * duty offer for a courier who is off duty. Robolectric launches no activities, so each hop
 * between screens is wired by hand with the shadow's started-intent and receiveResult calls.
 */
package com.quavivik.services.driver.nearby

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyShipmentViewModelFactory
import app.driver.shipment.ResultStatus
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.openMain
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.tasksLoaded
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.nearby.NearbyShipmentDetailActivity
import com.quavivik.services.driver.view.home.DutyDialog
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.widget.CustomIconDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.addNearby
import stubserver.pickUps
import java.time.Duration

/**
 * The nearby screen the home's button opens lists the shipments near the
 * courier from the stand-in; one opened in its detail and taken there becomes the courier's task;
 * the limit and a shipment taken by then get their own answers.
 */
@RunWith(RobolectricTestRunner::class)
class NearbyShipmentsTest {

    @Test
    fun aNearbyShipmentListedOpenedAndTakenBecomesTheCouriersTask() {
        // signIn returns the courier, and the test uses it to check who the accepted task belongs
        // to.
        val courier = signIn(server, "+628125000001")
        // The first shipment is 0.0005 degrees from the fix on both axes. The second is 0.3 and
        // 0.4 degrees away, and the list is expected to show only one shipment.
        val near = server.state.addNearby("Toko Dekat", "Jl. Dekat 1", -6.2005, 106.8005)
        server.state.addNearby("Toko Jauh", "Jl. Jauh 9", -6.5, 107.2)
        val gps = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider must be enabled before a location is simulated, so the screen's location
        // requests get this fix.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2; longitude = 106.8 })

        // A courier who has been through the screen's first-use tour.
        NearbyShipmentViewModelFactory().create(NearbyShipmentViewModel::class.java).run {
            setRefreshOnboarded(true); setTabOnboarded(true); setListOnboardedFlag(true); setMoveMarkerOnboarded(true)
        }
        // The extra marks the screen as opened by a courier who is on duty.
        val screen = Robolectric.buildActivity(NearbyShipmentActivity::class.java,
            Intent().putExtra("is_activated_duty", true)).setup().get()
        // Every poll forces a measure and layout so rows get bound, and keeps polling until at
        // least one child exists.
        val list = waitFor { screen.findViewById<RecyclerView>(R.id.rvNearbyShipment)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            ?.takeIf { it.childCount > 0 } }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()

        // The list starts the detail screen for a result, so its intent is taken from the
        // for-result record.
        val detailIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(NearbyShipmentDetailActivity::class.java, detailIntent).setup().get()
        detail.findViewById<Button>(R.id.btnAccept).performClick()
        // Hands the detail screen's result intent back to the list, as the system would once the
        // detail finished.
        shadowOf(screen).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).resultIntent)

        // The list screen finishes itself after an accepted result comes back.
        waitFor { screen.takeIf { it.isFinishing } }
        assertEquals(courier.id, near.task.courierId)
        // The server's task now names this courier, and its status string is compared as it
        // stands.
        assertEquals("CRRBUY", near.task.status)
    }

    @Test
    fun takingPastTheCouriersLimitOrAShipmentAlreadyTakenIsRefusedEachWithItsOwnAnswer() {
        signIn(server, "+628125000002")
        // With a limit of 1, the first take uses up this courier's allowance.
        server.state.pickUps.nearbyLimit = 1
        val (first, second) = listOf("Toko A", "Toko B").map { server.state.addNearby(it, "Jl. Jauh 2", -7.8, 110.4) }
        val nearby = NearbyShipmentViewModelFactory().create(NearbyShipmentViewModel::class.java)
        // Loads the shipment's detail first, since acceptShipment takes no id. The empty second
        // argument is passed as it stands.
        fun take(shipmentId: String): ResultStatus {
            nearby.loadShipmentDetail(shipmentId, "")
            // Remembering the old value lets the wait compare by identity, so it stops only once a
            // new result object arrives.
            val before = nearby.getAcceptResultLive().value
            nearby.acceptShipment()
            waitFor { nearby.getAcceptResultLive().value?.takeIf { it !== before } }
            return nearby.getAcceptResultLive().value!!.status
        }
        assertEquals(ResultStatus.SUCCESS, take(first.task.shipmentId))
        // Worked case: taking the same shipment again answers ERROR_REQUEST, and a second shipment
        // past the limit of 1 answers ERROR_LIMIT_SHIPMENT.
        assertEquals(ResultStatus.ERROR_REQUEST, take(first.task.shipmentId))
        assertEquals(ResultStatus.ERROR_LIMIT_SHIPMENT, take(second.task.shipmentId))
    }

    /** An off-duty courier tapping the home's nearby button is offered duty; the offer's button opens the duty dialog. */
    @Test
    fun anOffDutyCourierTappingNearbyIsOfferedDutyAndTheOffersButtonOpensTheDutyDialog() {
        signIn(server, "+628125000003")
        // Waits until the main screen's tasks have loaded before the home fragment is used.
        val main = tasksLoaded(openMain().get())
        // The button takes no tap in its first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.allFragments().filterIsInstance<HomeFragment>().single().binding.topButtonBinding.btnNearbyShipment.performClick()
        // singleOrNull keeps the wait polling while there is no offer dialog yet, or more than
        // one.
        val offer = waitFor { main.supportFragmentManager.fragments.filterIsInstance<CustomIconDialog>().singleOrNull() }
        val goOnDuty = offer.requireView().findViewById<Button>(R.id.btnPositiveType1)
        assertEquals(View.VISIBLE, goOnDuty.visibility)
        goOnDuty.performClick()
        // The wait succeeds only once exactly one duty dialog is attached, which is the assertion
        // here.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<DutyDialog>().singleOrNull() }
    }

    companion object {
        lateinit var server: StubServer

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
