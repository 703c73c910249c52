package com.quavivik.services.driver.pickup

import android.Manifest
import android.content.ComponentName
import android.location.LocationManager
import android.net.Uri
import android.os.Binder
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.pickup2.PickUpAlertManager
import app.pickup2.PickUpOfferAdapter
import com.quavivik.services.driver.R
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.push.PushMessagesTest.Companion.push
import com.quavivik.services.driver.service.location.DispatchLocationService
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.task.screens.TaskScreens
import com.quavivik.services.driver.view.common.pickup.BasePickUpActivity
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.pickup.PickUpAlertActivity
import com.quavivik.services.driver.waitFor
import java.time.Instant
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import stubserver.Task
import stubserver.duty
import stubserver.tasks

/**
 * Offers pushed while the main screen is open come up in its bar, whose Ok opens
 * PickUpAlertActivity; that screen stays open to answer them against the stand-in: one accepted becomes the
 * courier's task, one rejected with a reason is kept under its history id, and one taken meanwhile gets the
 * screen's failure message.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingPickUpOffersTest {

    @Test
    fun offersPushedToTheMainScreenAreAcceptedRejectedOrFailOnTheOfferScreen() {
        val courier = signIn(server, "+628124000001")
        server.state.duty(courier).onDuty = true
        val (accepted, rejected, taken) = listOf("Toko Terima", "Toko Tolak", "Toko Diambil")
            .map { server.state.tasks.add(courier, "PICKUP", it, "Jl. Kenanga 3").also { offer -> offer.status = "CRRSRC" } }
        val context = RuntimeEnvironment.getApplication()
        // The device's media player, which plays the offer alarm.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.loud_alarm_clock}")),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        // A phone with its location on and the app's permissions given, or the home sets the courier off duty.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        // Robolectric hands the on-duty main screen's location service connection a component only when told one.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, DispatchLocationService::class.java), Binder())
        PickUpAlertManager.instance.alerts.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        listOf(accepted, rejected, taken).forEach { offer ->
            service.onMessageReceived(push("click_action" to "quavivik://pickup/offer", "shipment_id" to offer.shipmentId,
                "fullname" to offer.name, "address" to offer.address, "shipper_hash" to "null",
                "expired_at" to Instant.now().plusSeconds(120).toString()))
        }

        TaskScreens.settleUntil { main.findViewById<Button>(R.id.snackbar_action) }.performClick()
        val opened = waitFor { generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == PickUpAlertActivity::class.java.name } }
        val screen = Robolectric.buildActivity(PickUpAlertActivity::class.java, opened).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPickUpOffers)
        fun tap(offer: Task, button: Int) = waitFor {
            val row = (list.adapter as PickUpOfferAdapter).items.indexOfFirst { it.shipmentId == offer.shipmentId }
            list.scrollToPosition(row); list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(row)
        }.itemView.findViewById<Button>(button).performClick()
        waitFor { list.adapter?.itemCount?.takeIf { it == 3 } }
        assertFalse(screen.isFinishing)

        tap(rejected, R.id.btRejectOffer)
        val reasonDialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.etReason) != null } }
        reasonDialog.findViewById<View>(R.id.etReason).performClick()
        val sheet = waitFor { screen.supportFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? DialogFragment }
        waitFor { sheet.view?.findViewById<RecyclerView>(R.id.rvReasonReject)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }?.getChildAt(0) }
            .findViewById<View>(R.id.llReason).performClick()
        sheet.requireView().findViewById<Button>(R.id.btnRejectTask).performClick()
        reasonDialog.findViewById<Button>(R.id.btnSubmit).performClick()
        val duty = server.state.duty(courier)
        // The not-accepted history lists the rejects kept with their reason under the history id.
        val historyId = waitFor { duty.rejected.keys.firstOrNull() }
        assertEquals(rejected.shipmentId to "REJECT", duty.confirmed[historyId])

        tap(accepted, R.id.btAcceptOffer)
        waitFor { accepted.status.takeIf { it == "CRRBUY" } }
        assertEquals(accepted.shipmentId to "ACCEPT", duty.confirmed.values.last())

        // Another courier takes the last offer before this one answers it.
        taken.courierId = server.state.addCourier("+628124000002", "courier123", "Other courier").id
        taken.status = "CRRBUY"
        tap(taken, R.id.btAcceptOffer)
        val failed = waitFor { (screen.supportFragmentManager.findFragmentByTag(BasePickUpActivity::class.java.simpleName) as? DialogFragment)?.dialog }
        waitFor { TaskScreens.findText(failed.window!!.decorView, context.getString(R.string.pickup_offer_failed_response_title)) }
        assertFalse(screen.isFinishing)
        // The offer left and the screen's mark of several offers would hold back later tests' assigned-pickup pushes.
        PickUpAlertManager.instance.run { alerts.clear(); active = false }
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
