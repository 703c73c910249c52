/*
 * Checks the courier's contact screens reached from a pushed pickup, against a local app API
 * server started once per class. contactScreenForAssignedPickup makes sure the courier exists and
 * adds a pickup of the given shipment type. It then signs in on the main screen, sends the
 * accept-new-task broadcast and builds the contact activity from the intent the main screen
 * started. Tests click the screen's buttons and inspect the next started activity or the dialogs
 * shown. LoggedInCourier.settle is called between steps, before results are read.
 */
package com.quavivik.services.driver.contact

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.bottomsheet.CallOptionsDialog
import app.dialog.ConfirmationDialog
import app.home.TaskHomeViewModel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.AcceptNewTaskReceiver
import com.quavivik.services.driver.home.LoggedInCourier
import com.quavivik.services.driver.home.LoggedInCourier.text
import com.quavivik.services.driver.openMain
import com.quavivik.services.driver.tasksLoaded
import com.quavivik.services.driver.view.contact.ContactPickUpActivity
import com.quavivik.services.driver.view.home.AcceptNewTaskHelper
import com.quavivik.services.driver.view.order.CommerceOrderActivity
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import stubserver.tasks

/**
 * A pickup assigned by push opens the home screen's contact screen for that task,
 * whose WhatsApp button hands the customer's number and a message signed by the courier to WhatsApp;
 * a commerce task opens the commerce contact screen, whose "Check order" opens the order.
 */
@RunWith(RobolectricTestRunner::class)
class ContactPickupCustomerTest {

    @Test
    fun assignedPickupOpensContactAndWhatsApp() {
        // A REGULAR pickup shows the buyer's name and the pickup address.
        val contact = contactScreenForAssignedPickup("REGULAR").get()
        assertEquals("Toko Melati", contact.text(R.id.tvBuyerName))
        assertEquals("Jl. Melati 2", contact.text(R.id.tvAddress))

        contact.findViewById<View>(R.id.btnWhatsApp).performClick()
        val whatsApp = shadowOf(contact).nextStartedActivity
        assertEquals("com.whatsapp", whatsApp.`package`)
        // The intent targets the messaging app's package, and its data holds the courier's name
        // with the space encoded as a plus; the contact screen then finishes.
        assertTrue(whatsApp.dataString!!, whatsApp.dataString!!.contains("Demo+Courier"))
        assertTrue(contact.isFinishing)
    }

    @Test
    fun callingTheCustomerAsksFirstThenDials() {
        val contact = contactScreenForAssignedPickup("REGULAR").get()
        // With CALL_PHONE granted, the dial path is not held back by a permission request.
        shadowOf(contact.application).grantPermissions(Manifest.permission.CALL_PHONE)
        contact.findViewById<View>(R.id.btnPhone).performClick()
        LoggedInCourier.settle()
        // No activity starts yet, because the first click only asks for confirmation.
        assertNull(shadowOf(contact).nextStartedActivity)

        // single fails if there is no confirmation dialog or more than one.
        val ask = contact.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().single()
        ask.requireDialog().findViewById<View>(R.id.btnConfirmationPositive).performClick()
        LoggedInCourier.settle()
        val dial = shadowOf(contact).nextStartedActivity
        // Confirming starts a direct call to a tel: URI and finishes the screen.
        assertEquals(Intent.ACTION_CALL, dial.action)
        assertTrue(dial.dataString!!.startsWith("tel:"))
        assertTrue(contact.isFinishing)
    }

    @Test
    fun callOptionsSheetOutlivesRecreationAndItsHomeButtonClosesTheScreen() {
        val screen = contactScreenForAssignedPickup("INDOPAKET")
        // An INDOPAKET task shows a contact info row, and tapping it opens the call options sheet.
        screen.get().findViewById<View>(R.id.llIndopaketContactInfo).performClick()
        LoggedInCourier.settle()
        // After recreation the sheet must be found again in the new activity's fragment manager.
        val contact = screen.recreate().get().also { LoggedInCourier.settle() }

        val sheet = contact.supportFragmentManager.fragments.filterIsInstance<CallOptionsDialog>().single()
        // The sheet's home button must finish the contact screen.
        sheet.requireDialog().findViewById<View>(R.id.btnGoToHome).performClick()
        assertTrue(contact.isFinishing)
    }

    @Test
    fun commerceTaskShowsTheOrder() {
        val contact = contactScreenForAssignedPickup("COMMERCE").get()
        // A COMMERCE task shows the merchant's name instead of the buyer's.
        assertEquals("Toko Melati", contact.text(R.id.tvMerchantName))

        contact.findViewById<View>(R.id.btnCheckOrder).performClick()
        val orderIntent = shadowOf(contact).nextStartedActivity
        assertEquals(CommerceOrderActivity::class.java.name, orderIntent.component?.className)
        // The order screen is built from the intent that "Check order" started.
        val order = Robolectric.buildActivity(CommerceOrderActivity::class.java, orderIntent).setup().get()
        LoggedInCourier.settle()
        assertEquals("Toko Melati", order.text(R.id.tvMerchantName))
        // The order screen shows the same merchant under an "Order" action bar title.
        assertEquals("Order", order.supportActionBar?.title)
    }

    @Test
    fun anAcceptHelperMadeOnTheStartedMainScreenLetsGoWhenItStops() {
        LoggedInCourier.logIn(server)
        val screen = openMain()
        val main = tasksLoaded(screen.get())
        // A helper made on the main screen once it has started: the stop lets go of the receiver it registered.
        AcceptNewTaskHelper(main.lifecycle, main, ViewModelProvider(main)[TaskHomeViewModel::class.java])
        // The test asserts nothing; it passes if pausing and stopping raise no error.
        screen.pause().stop()
    }

    /**
     * The courier is signed in on the main screen when the push assigns the pickup: the broadcast
     * is the one the messaging service sends for a "pickup assigned" message.
     */
    private fun contactScreenForAssignedPickup(shipmentType: String): ActivityController<ContactPickUpActivity> {
        // The server outlives each test, so a courier added by an earlier test is reused.
        val courier = server.state.courier(LoggedInCourier.PHONE)
            ?: server.state.addCourier(LoggedInCourier.PHONE, LoggedInCourier.PASSWORD, "Demo Courier")
        // The shipment type is set on the stored task after it is added, which decides which
        // contact layout opens.
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Melati", "Jl. Melati 2").apply { this.shipmentType = shipmentType }
        LoggedInCourier.logIn(server)
        val main = LoggedInCourier.mainActivity()
        // Sends the broadcast the messaging service sends for this task id.
        AcceptNewTaskReceiver.sendAcceptNewTask(task.id)
        val started = waitFor {
            // Drains the main screen's started intents, skipping others, until one targets the
            // contact screen; the sequence ends at the first null, and waitFor retries while none
            // has started yet.
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == ContactPickUpActivity::class.java.name }
        }
        // setup drives create through resume before settle runs.
        return Robolectric.buildActivity(ContactPickUpActivity::class.java, started).setup()
            .also { LoggedInCourier.settle() }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // The app reads its API base from this property, so it is set before any test signs
            // in.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
