/*
 * Tests the pickup verification screen in Robolectric against a shared StubServer, covering both
 * the typed customer code and the scanned barcode. shipmentOf reads the task the server seeded, so
 * the expected pin and shipment id come from server state rather than from constants.
 * TaskScreens.openVerify returns a pair whose second element is the VerifyPickupActivity.
 * TaskScreens.returnVerified passes that activity's result back to the detail, which then shows
 * the confirm page. The barcode tests skip the camera and call the scanner fragment's
 * barcodeResult with a ZXing Result built from "LP", the shipment id and the pin.
 */
package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.verify.VerifyPickupActivity
import fennozo.PickupBarcodeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer
import stubserver.tasks
import java.time.Duration

/**
 * The pickup button of a pickup whose customer gives a confirmation code opens the
 * verify screen; the pickup is verified by the customer's code (a wrong one is refused) or by its
 * barcode, and the task detail goes on to the confirm page.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyPickupTest {

    /**
     * single throws if no task or more than one task has this name, so each test uses a store name
     * of its own.
     */
    private fun shipmentOf(name: String) = server.state.tasks.tasks.single { it.name == name }

    @Test
    fun pickupIsVerifiedByTheCustomersCodeAndAWrongCodeIsRefused() {
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Kenanga")
        val verify = TaskScreens.openVerify(detail)
        // This code is assumed not to be the seeded pin. enterCode returns the screen, so the
        // wrong-code label can be read off it.
        val wrong = TaskScreens.enterCode(verify.second, "0000").findViewById<TextView>(R.id.tvWrongInputCode)
        // The wait needs both the visibility and the general wrong-code text before it ends.
        settleUntil { wrong.takeIf { it.isVisible && it.text == detail.getString(R.string.confirmation_code_wrong_general) } }
        // A refused code leaves the verify screen open.
        assertFalse(verify.second.isFinishing)

        TaskScreens.enterCode(verify.second, shipmentOf("Toko Kenanga").pin)
        TaskScreens.returnVerified(detail, verify)
        // The verify screen's result names the verified shipment under "BUNDLE_SHIPMENT_ID".
        assertEquals(shipmentOf("Toko Kenanga").shipmentId, shadowOf(verify.second).resultIntent.getStringExtra("BUNDLE_SHIPMENT_ID"))
        settleUntil { detail.page() as? TaskConfirmFragment }
    }

    @Test
    fun pickupIsVerifiedByItsBarcodeWhoseLastFourCharactersAreTheCode() {
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Cempaka")
        val verify = TaskScreens.openVerify(detail)
        // The scanner fragment is taken only once its view exists, and only then is the barcode
        // fed to it.
        val scanner = settleUntil { verify.second.allFragments().filterIsInstance<PickupBarcodeFragment>().firstOrNull()?.takeIf { it.view != null } }
        val shipment = shipmentOf("Toko Cempaka")
        // The barcode text is "LP" followed by the shipment id and then the pin, all read from the
        // server's task.
        scanner.barcodeResult(BarcodeResult(Result("LP" + shipment.shipmentId + shipment.pin, null, null, BarcodeFormat.CODE_128), null))
        TaskScreens.returnVerified(detail, verify)
        assertEquals(Activity.RESULT_OK, shadowOf(verify.second).resultCode)
        settleUntil { detail.page() as? TaskConfirmFragment }
    }

    /** The courier goes back right after the barcode is accepted, before the screen would close itself. */
    @Test
    fun leavingRightAfterTheBarcodeIsAcceptedDoesNotCrash() {
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Melati")
        detail.findViewById<android.view.View>(R.id.btnPickup).performClick()
        // The ActivityController is kept, rather than get() alone, so that the test can drive
        // pause, stop and destroy itself.
        val verify = Robolectric.buildActivity(VerifyPickupActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup()
        val scanner = settleUntil { verify.get().allFragments().filterIsInstance<PickupBarcodeFragment>().firstOrNull()?.takeIf { it.view != null } }
        // Animation frames come only as the clock is moved, so the screen's two seconds pass only in the idle below.
        ShadowChoreographer.setPaused(true)
        val shipment = shipmentOf("Toko Melati")
        scanner.barcodeResult(BarcodeResult(Result("LP" + shipment.shipmentId + shipment.pin, null, null, BarcodeFormat.CODE_128), null))
        // The success snackbar shows the barcode was accepted, which means the screen's delayed
        // close is now pending.
        settleUntil { TaskScreens.findText(verify.get().window.decorView, verify.get().getString(R.string.pickup_verify_barcode_success_snackbar)) }
        // Back is pressed before that delay has run.
        @Suppress("DEPRECATION") verify.get().onBackPressed()
        // The activity is torn down while its delayed close is still queued.
        verify.pause().stop().destroy()
        // Advancing the main looper by three seconds runs past the screen's two seconds, so the
        // queued close fires after destroy; if that close throws, the test fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Leaving with back makes the result RESULT_CANCELED rather than the RESULT_OK of a
        // verified pickup.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify.get()).resultCode)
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
