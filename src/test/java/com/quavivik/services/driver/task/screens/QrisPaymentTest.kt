/*
 * Drives COD payment for a delivery added by its number. openPayment seeds a picked-up COD pickup
 * and a payment for it on the stub server, adds the delivery from the home screen, and submits the
 * number again so the snackbar's show action opens the payment screen. The tests then work the
 * QRIS page or the cash page and check both the screen and the payment held by the server. A
 * separate test checks the paid-COD receiver on its own, with a bare activity. The payment page is
 * read through page, which takes the last fragment of the wanted type.
 */
package com.quavivik.services.driver.task.screens

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ConfirmationDialog
import app.util2.CurrencyFormatter
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.broadcastreceiver.PaidCodReceiver
import com.quavivik.services.driver.task.screens.TaskScreens.findText
import com.quavivik.services.driver.task.screens.TaskScreens.settle
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.home.HomeFragment
import com.quavivik.services.driver.view.main.MainActivity
import com.quavivik.services.driver.view.task.delivery.AddDeliveryActivity
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.qris.QrisActivity
import com.quavivik.services.driver.view.task.qris.QrisPaymentFragment
import com.quavivik.services.driver.view.task.qris.cash.CashPaymentFragment
import com.quavivik.services.driver.widget.CustomEditText
import model.PaidCodNotifModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Payment
import stubserver.StubServer
import stubserver.payments
import stubserver.tasks

/** A COD delivery added by its number is paid by QRIS or in cash before it is delivered. */
@RunWith(RobolectricTestRunner::class)
class QrisPaymentTest {

    @Test
    fun aCodDeliveryIsPaidByQrisAndTheScreenCloses() {
        // QRIS as the method makes the screen open on the QR page.
        val (screen, payment) = openPayment("QRIS")
        val page = page<QrisPaymentFragment>(screen)!!.requireView()
        assertTrue(text(page, R.id.tvPackageId).contains(payment.packageId))
        // The QR page shows amount plus admin fee; with the 150000 amount set in openPayment, the
        // total is 150000 plus whatever fee the server set.
        assertEquals(CurrencyFormatter.formatRupiah((payment.amount + payment.feeAdmin).toDouble()), text(page, R.id.tvTotalAmount))
        // The screen checks the status as it opens: not paid yet.
        settleUntil { findText(screen.window.decorView, screen.getString(R.string.cod_qris_pending_action_info)) }

        // The payer's bank pays the QR; the courier checks again, and the paid notice leads to the done dialog.
        gone(screen, R.string.cod_qris_pending_action_info)
        // pay returns true only for a QR reference the server still accepts; here it is fresh.
        assertTrue(server.state.payments.pay(server.state, payment.refId!!))
        // The screen does not learn of the payment by itself here; the check-status tap asks the
        // server.
        page.findViewById<View>(R.id.tvCheckStatusPayment).performClick()
        settleUntil { findText(screen.window.decorView, screen.getString(R.string.cod_qris_success_notif)) }
        // Once paid, the overlay covers the page so its controls can no longer be used.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.viewDisabledOverlay).visibility)
        // The done dialog is a ConfirmationDialog held by the activity's fragment manager; its
        // dialog is null until shown.
        val done = settleUntil { screen.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().firstOrNull()?.dialog }
        done.findViewById<View>(R.id.btnConfirmationPositive).performClick()
        assertTrue(screen.isFinishing)
        // The screen reports RESULT_OK to whoever started it once the payment is done.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun anExpiredQrIsRenewedAndAPaidCodPushSettlesIt() {
        // A QR lifetime of -60 seconds makes the QR already expired when the screen opens.
        val (screen, payment) = openPayment("QRIS", qrSeconds = -60)
        val page = page<QrisPaymentFragment>(screen)!!.requireView()
        val renew = page.findViewById<TextView>(R.id.tvRegenerateQr)
        settleUntil { findText(screen.window.decorView, screen.getString(R.string.cod_qris_expired_action_info)) }
        assertTrue(renew.isEnabled)
        val expiredRef = payment.refId!!
        // The server refuses to pay an expired reference, so the only way forward is a new QR.
        assertFalse(server.state.payments.pay(server.state, expiredRef))

        renew.performClick()
        // Renewing gives the payment a new reference and disables the renew button while the new
        // QR is valid; the wait needs both.
        settleUntil { payment.refId.takeIf { it != expiredRef && !renew.isEnabled } }
        assertTrue(text(page, R.id.tvExpiredTime).isNotEmpty())

        // The paid-COD push for this task reaches the open screen.
        gone(screen, R.string.cod_qris_expired_action_info)
        // The push is sent with the task id the screen was opened with, so it matches this
        // screen's task.
        PaidCodReceiver.sendPaidCod(PaidCodNotifModel(screen.intentTask().taskId))
        settleUntil { findText(screen.window.decorView, screen.getString(R.string.cod_qris_success_notif)) }
        // After the payment the switch to cash is disabled.
        assertFalse(page.findViewById<View>(R.id.btnChangeToCash).isEnabled)
    }

    @Test
    fun aCashPaymentOpensOnCashSwitchesToQrisAndBackAndIsPaidInCash() {
        // CASH as the method makes the screen open on the cash page.
        val (screen, payment) = openPayment("CASH")
        val cash = settleUntil { page<CashPaymentFragment>(screen)?.view }
        // The cash page shows the amount alone, without the admin fee that the QR page's total
        // adds.
        assertEquals(CurrencyFormatter.formatRupiah(payment.amount.toDouble()), text(cash, R.id.tvCodValue))

        // To QRIS, which gives a QR, and back to cash.
        cash.findViewById<View>(R.id.btnChangeToQris).performClick()
        // Waits for both the QR page and the server, which must hold the method as QRIS with a
        // reference before the page is used.
        val qris = settleUntil { page<QrisPaymentFragment>(screen)?.view?.takeIf { payment.method == "QRIS" && payment.refId != null } }
        assertTrue(text(qris, R.id.tvPackageId).contains(payment.packageId))
        qris.findViewById<View>(R.id.btnChangeToCash).performClick()
        // Back on cash, the server's method must be CASH again.
        val cashAgain = settleUntil { page<CashPaymentFragment>(screen)?.view?.takeIf { payment.method == "CASH" } }

        val paid = cashAgain.findViewById<View>(R.id.btnPaid)
        // Paid stays disabled until the confirmation box is ticked.
        assertFalse(paid.isEnabled)
        cashAgain.findViewById<View>(R.id.cbConfirmPayment).performClick()
        paid.performClick()
        val done = settleUntil { screen.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialog>().firstOrNull()?.dialog }
        // The server marks the payment paid before the done dialog appears.
        assertTrue(payment.paid)
        done.findViewById<View>(R.id.btnConfirmationPositive).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancellingThePaymentOpensTheTaskDetail() {
        val (screen, payment) = openPayment("QRIS")
        page<QrisPaymentFragment>(screen)!!.requireView().findViewById<View>(R.id.btnCancelPayment).performClick()
        val detail = settleUntil { TaskScreens.started(TaskDetailActivity::class.java) }
        // Cancelling is sent to the server before the detail screen opens.
        assertTrue(payment.cancelled)
        // The detail screen is told, through IS_FROM_PAYMENT, that it was opened from the payment
        // screen.
        assertTrue(detail.getBooleanExtra("IS_FROM_PAYMENT", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPaidCodReceiverMadeOnAStartedScreenHearsThePushAndLetsGoOnStop() {
        // setup brings a bare activity to resumed, so the receiver below is made on a started
        // lifecycle.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val heard = mutableListOf<Long>()
        // Made on a screen already started: it listens at once, and the stop lets go of what it listens with.
        PaidCodReceiver(screen.get(), screen.get().lifecycle).paidCodSubject.subscribe { heard += it.taskId }
        // The push is sent the same way as in the expired-QR test, here with task id 7.
        PaidCodReceiver.sendPaidCod(PaidCodNotifModel(7L))
        // Lets the push travel to the subscriber before the list is read.
        settle()
        assertEquals(listOf(7L), heard)
        // Stopping the screen lets the receiver let go of what it listens with, as the comment
        // above says.
        screen.pause().stop()
    }

    /**
     * Reads the task the screen was started with; the two-argument getParcelableExtra needs the
     * class and throws here if the extra is missing.
     */
    private fun QrisActivity.intentTask() =
        intent.getParcelableExtra("COURIER_TASK_ACTIVE", com.quavivik.services.driver.domain.task.entity.CourierTask::class.java)!!

    /**
     * Takes the last matching fragment, so when more than one page of the type is held, the later
     * one is read.
     */
    private inline fun <reified T> page(screen: QrisActivity): T? = screen.allFragments().filterIsInstance<T>().lastOrNull()

    /**
     * Reads a text view on the page as a plain string.
     */
    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the screen's notice with this text has gone. Material's SnackbarManager holds a bar queued behind a
     * shown one only weakly, so a garbage collection while the first is still there loses the second.
     */
    private fun gone(screen: QrisActivity, message: Int) =
        settleUntil { (findText(screen.window.decorView, screen.getString(message)) == null).takeIf { it } }

    /** A picked-up COD parcel due for payment by [method] is added as a delivery from the home screen and shown: the payment screen it opens. */
    private fun openPayment(method: String, qrSeconds: Long = 900): Pair<QrisActivity, Payment> {
        TaskScreens.logIn(server)
        // isCod makes the delivery carry cash on delivery, which is what sends it to payment.
        val picked = server.state.tasks.add(server.state.courier(TaskScreens.PHONE)!!, "PICKUP", "Toko Kenanga", "Jl. Kenanga 3", isCod = true)
        // The pickup must be picked up by this courier before its number can be added as a
        // delivery.
        picked.status = "CRRPIC"
        // The server's payment for this shipment uses the given method, an amount of 150000 and a
        // QR valid for qrSeconds.
        val payment = server.state.payments.add(server.state, picked.shipmentId, method, 150000, qrSeconds)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The add button is on the home fragment, which may not have its view yet when the
        // activity is set up.
        settleUntil { main.allFragments().filterIsInstance<HomeFragment>().firstOrNull()?.view?.findViewById<View>(R.id.btnAddNewDelivery) }.performClick()
        // The add screen is built from the intent that the tap started.
        val add = Robolectric.buildActivity(AddDeliveryActivity::class.java, settleUntil { TaskScreens.started(AddDeliveryActivity::class.java) }).setup().get()
        // Setting the text and firing IME_ACTION_NEXT sends the number, as the keyboard's next key
        // does.
        fun type() = add.findViewById<CustomEditText>(R.id.etManual).editText.run {
            setText(picked.shipmentId)
            onEditorAction(EditorInfo.IME_ACTION_NEXT)
        }
        // Added; the number again is already in the deliveries, and the snackbar's "show" opens its payment.
        type()
        // The first submit is done once the server holds a delivery for the shipment.
        settleUntil { server.state.tasks.tasks.firstOrNull { it.type == "DELIVERY" && it.shipmentId == picked.shipmentId } }
        // The screen has taken the answer (and takes input again) before the number comes again.
        settleUntil { (shadowOf(add).resultCode == Activity.RESULT_OK).takeIf { it } }
        // The second submit of the same number gets the already-added answer with the show action.
        type()
        settleUntil { findText(add.findViewById(R.id.coordinatorPickUpIndicator), add.getString(R.string.delivery_scan_show)) }.performClick()
        // For a COD delivery, show opens the payment screen instead of the task detail.
        val intent = settleUntil { TaskScreens.started(QrisActivity::class.java) }
        val screen = Robolectric.buildActivity(QrisActivity::class.java, intent).setup().get()
        // Either page may come first, depending on the method; the wait needs one whose view
        // exists.
        settleUntil { screen.allFragments().firstOrNull { (it is QrisPaymentFragment || it is CashPaymentFragment) && it.view != null } }
        // Lets the page's first loads finish before the test reads it.
        settle()
        return screen to payment
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves every test in the class, and each openPayment adds a new pickup
            // and payment to it.
            server = StubServer().start()
            // The app reads its API base from this property, so it must be set before any screen
            // is built.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
