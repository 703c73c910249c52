package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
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
import stubserver.StubServer
import stubserver.tasks
import task.confirmation.ConfirmationCodeFragment

/**
 * Issue 7, job 13: a pickup of the task list is verified by the customer's code (a wrong one is
 * refused) or by its barcode; the screen hands the verified shipment back. Nothing in the first
 * commit starts VerifyPickupActivity (its caller reads the result into UpdateQuantityActivity,
 * which stays out), so it is opened as its createIntent builds it.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyPickupTest {

    private fun openVerify(name: String): VerifyPickupActivity {
        val detail = TaskScreens.openFromList(server, "PICKUP", name)
        val task = detail.intent.getParcelableArrayExtra("BUNDLE_TASK")!!.single() as CourierTask
        return Robolectric.buildActivity(VerifyPickupActivity::class.java,
            VerifyPickupActivity.createIntent(detail, name, listOf(task))).setup().get()
    }

    private fun shipmentOf(name: String) = server.state.tasks.tasks.single { it.name == name }

    @Test
    fun pickupIsVerifiedByTheCustomersCodeAndAWrongCodeIsRefused() {
        val screen = openVerify("Toko Kenanga")
        val page = settleUntil { screen.allFragments().filterIsInstance<ConfirmationCodeFragment>().firstOrNull()?.view }
        val code = page.findViewById<EditText>(R.id.etInputOTP)
        code.setText("0000")
        page.findViewById<android.view.View>(R.id.btnSubmitCode).performClick()
        val wrong = page.findViewById<TextView>(R.id.tvWrongInputCode)
        settleUntil { wrong.takeIf { it.isVisible && it.text == screen.getString(R.string.confirmation_code_wrong_general) } }
        assertFalse(screen.isFinishing)

        code.setText(shipmentOf("Toko Kenanga").pin)
        page.findViewById<android.view.View>(R.id.btnSubmitCode).performClick()
        settleUntil { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(shipmentOf("Toko Kenanga").shipmentId, shadowOf(screen).resultIntent.getStringExtra("BUNDLE_SHIPMENT_ID"))
    }

    @Test
    fun pickupIsVerifiedByItsBarcodeWhoseLastFourCharactersAreTheCode() {
        val screen = openVerify("Toko Cempaka")
        val scanner = settleUntil { screen.allFragments().filterIsInstance<PickupBarcodeFragment>().firstOrNull()?.takeIf { it.view != null } }
        val shipment = shipmentOf("Toko Cempaka")
        scanner.barcodeResult(BarcodeResult(Result("LP" + shipment.shipmentId + shipment.pin, null, null, BarcodeFormat.CODE_128), null))
        settleUntil { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(shipment.shipmentId, shadowOf(screen).resultIntent.getStringExtra("BUNDLE_SHIPMENT_ID"))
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
