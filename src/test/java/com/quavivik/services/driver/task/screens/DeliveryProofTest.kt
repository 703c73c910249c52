/*
 * Walks a delivery through proof of delivery on the task detail screen. Each test grants location
 * and camera, fixes the GPS position, opens a delivery from the task list and fills the confirm
 * page through openConfirm. It then signs, saves and finishes on the finish page, or works the COD
 * status and reason sheets. The outcome is read from the stub server's task, whose status and
 * reason note the app sets through its calls. Two tests recreate the detail screen to check which
 * sheets come back after rotation and that the flow still ends on the server. One server, started
 * in the companion, is shared by all tests in the class.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.courier.task2.AddressMismatchMapFragment
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.proofPhotoIfAsked
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.task.screens.TaskScreens.sign
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.confirm.TaskFinishFragment
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.detail.cod.ConfirmStatusCodRejectDialogFragment
import com.quavivik.services.driver.view.task.detail.cod.TaskSelectCodStatusDialogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.tasks

/** A delivery is confirmed with the recipient's signature and finished. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeliveryProofTest {

    @Test
    fun deliveryIsSignedAndFinished() {
        // Both permissions are granted before the screen opens, so neither the location fix nor
        // the proof photo stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Close enough to the delivery address that finishing goes through without the mismatch
        // sheet; the far test moves this fix 0.1° south.
        TaskScreens.gpsFix(-6.2, 106.8)
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Siti Terima")
        val confirm = openConfirm(detail, "Siti")
        // A delivery needs the recipient's signature, drawn on the signature pad.
        assertFalse(confirm.binding.saveButton.isEnabled)
        // Drawing on the pad both fills the signature and ticks the signature box, which the next
        // assertion checks.
        sign(detail, confirm)
        assertTrue(confirm.binding.confirmSignatureDoCheckBox.isChecked)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        // The page is swapped inside the detail screen; the wait returns only once the current
        // page is the finish page.
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        // The finish page shows the signature taken on the confirm page; waiting for its drawable
        // makes sure it has arrived before finishing.
        settleUntil { finish.binding.ivSignature.drawable }
        finish.binding.btnFinish.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Siti Terima" }
        // The wait ends as soon as the status leaves CRROTW, and the assertion then checks what it
        // became, so a wrong final status fails here instead of only timing out.
        assertEquals("POD", settleUntil { task.status.takeIf { it != "CRROTW" } })
    }

    @Test
    fun deliveryFarFromTheAddressAsksBeforeFinishing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // About 11 km from the recipient's place.
        TaskScreens.gpsFix(-6.3, 106.8)
        // The same flow as the first test, but from 0.1° south of the first test's fix, so
        // finishing raises the mismatch sheet.
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Joko Jauh")
        val confirm = openConfirm(detail, "Joko")
        sign(detail, confirm)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        finish.binding.btnFinish.performClick()
        // The mismatch sheet asks first; the task stays open until the courier goes on.
        val sheet = settleUntil { finish.childFragmentManager.findFragmentByTag("DIALOG_TASK_CONFIRM_LOCATION") as? DialogFragment }
        val task = server.state.tasks.tasks.single { it.name == "Joko Jauh" }
        // Read while the sheet is still up: the server has not been told yet, so the task is still
        // in the status it had before finishing.
        assertEquals("CRROTW", task.status)
        // Only Continue on the sheet sends the finish, after which the status moves on.
        sheet.dialog!!.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals("POD", settleUntil { task.status.takeIf { it != "CRROTW" } })
    }

    @Test
    fun mismatchSheetAfterRotationStillFinishesTheDelivery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.3, 106.8)
        // This helper returns the activity controller and not the activity, so the test can
        // recreate the screen later.
        val screen = TaskScreens.detailFromList(server, "DELIVERY", "Joko Putar")
        val detail = screen.get()
        val confirm = openConfirm(detail, "Joko")
        sign(detail, confirm)
        proofPhotoIfAsked(detail, confirm)
        // The photo sheet stays up after the photo; the courier closes it.
        confirm.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE")?.requireView()?.findViewById<View>(R.id.ivCloseDialog)?.performClick()
        // Save is pressed only after the photo sheet is closed, so no sheet covers the confirm
        // page.
        confirm.binding.saveButton.performClick()
        settleUntil { detail.page() as? TaskFinishFragment }.binding.btnFinish.performClick()
        // The wait holds until the mismatch sheet is in the finish page's fragment manager, so the
        // rotation saves it with the screen's state.
        settleUntil { (detail.page() as TaskFinishFragment).childFragmentManager.findFragmentByTag("DIALOG_TASK_CONFIRM_LOCATION") }

        // Rotated: the sheet the system brings back has no way to go on and closes; the finish page's validation
        // result comes back with the screen and shows one sheet whose Continue finishes the task.
        val recreated = screen.recreate().get()
        // The old page references belong to the destroyed activity; the finish page is looked up
        // again on the recreated one.
        val finish = settleUntil { recreated.page() as? TaskFinishFragment }
        // Lets the restored sheet close and the new one show before the sheets are counted.
        TaskScreens.settle()
        // single fails on zero or two sheets, so a sheet left over from before the rotation, or
        // none at all, fails the test.
        val sheet = finish.childFragmentManager.fragments.filterIsInstance<AddressMismatchMapFragment>().single()
        sheet.requireDialog().findViewById<View>(R.id.btnContinue).performClick()
        val task = server.state.tasks.tasks.single { it.name == "Joko Putar" }
        assertEquals("POD", settleUntil { task.status.takeIf { it != "CRROTW" } })
    }

    @Test
    fun codRefusalIsSentWithItsReason() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        // isCod makes the delivery carry cash on delivery, which gives the confirm page its COD
        // status field.
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Rudi Tolak", isCod = true)
        val confirm = openConfirm(detail, "Rudi")
        // The COD amount is not checked: the recipient refuses the parcel, confirms it, and picks a reason.
        confirm.binding.codRejectReasonLayout.performClick()
        val status = settleUntil { confirm.childFragmentManager.findFragmentByTag("TAG_COD_STATUS") as? TaskSelectCodStatusDialogFragment }
        // Position 1 of the status list is the refusal; the text asserted at 200 is what this
        // choice leaves in the field, while position 0 in the last test gives the accepted text.
        settleUntil { status.binding.rvReasonReject.findViewHolderForAdapterPosition(1) }.itemView.findViewById<View>(R.id.llStatusCod).performClick()
        status.binding.btnSelectStatusCod.performClick()
        // The confirm sheet and the reason sheet after it are shown under the same tag in the
        // status sheet's child manager, so this returns whichever one is there at the moment.
        fun sheet() = status.childFragmentManager.findFragmentByTag(TaskSelectCodStatusDialogFragment.TAG_COD_STATUS_DIALOG) as? DialogFragment
        // The first sheet under the shared tag is the confirmation of the refusal.
        settleUntil { sheet() as? ConfirmStatusCodRejectDialogFragment }.binding.btnConfirmCodReject.performClick()
        // Once confirmed, the tag holds the reason sheet instead; excluding the confirmation type
        // waits for that swap and returns the reason sheet's dialog.
        val reasons = settleUntil { sheet()?.takeIf { it !is ConfirmStatusCodRejectDialogFragment }?.dialog }
        // Position 0 is the first reason of the list, the one whose text the server later records
        // as the reason note.
        settleUntil { reasons.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }
            .itemView.findViewById<View>(R.id.llReason).performClick()
        reasons.findViewById<View>(R.id.btnRejectTask).performClick()
        // Lets the chosen status travel back to the confirm page before its field is read.
        TaskScreens.settle()
        assertEquals("Paket COD Ditolak", confirm.binding.reasonCodRejectText.text.toString())
        sign(detail, confirm)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        finish.binding.btnFinish.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Rudi Tolak" }
        // With the refusal chosen, finishing moves the task to CODREJ instead of POD.
        assertEquals("CODREJ", settleUntil { task.status.takeIf { it != "CRROTW" } })
        // The first refusal reason of the remote config's list goes as its text.
        assertEquals("Customer has no money ready", task.reasonNote)
    }

    @Test
    fun codSheetsBroughtBackAfterRotationCloseAndTheFieldOpensOneThatReports() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        val screen = TaskScreens.detailFromList(server, "DELIVERY", "Rina Putar", isCod = true)
        // The first test step is the same as in the refusal test, up to the reason sheet.
        openConfirm(screen.get(), "Rina").binding.codRejectReasonLayout.performClick()
        // The confirm page is looked up through the live activity, because the controller's
        // activity changes on recreate.
        val status = settleUntil { (screen.get().page() as TaskConfirmFragment).childFragmentManager.findFragmentByTag("TAG_COD_STATUS") as? TaskSelectCodStatusDialogFragment }
        settleUntil { status.binding.rvReasonReject.findViewHolderForAdapterPosition(1) }.itemView.findViewById<View>(R.id.llStatusCod).performClick()
        status.binding.btnSelectStatusCod.performClick()
        settleUntil { status.childFragmentManager.findFragmentByTag(TaskSelectCodStatusDialogFragment.TAG_COD_STATUS_DIALOG) as? ConfirmStatusCodRejectDialogFragment }
            .binding.btnConfirmCodReject.performClick()
        // Waits for the reason sheet to replace the confirmation under the shared tag before
        // rotating.
        settleUntil { status.childFragmentManager.findFragmentByTag(TaskSelectCodStatusDialogFragment.TAG_COD_STATUS_DIALOG)?.takeIf { it !is ConfirmStatusCodRejectDialogFragment } }

        // Rotated with the reason sheet over the status sheet: neither can report back, so both close; the field opens a new one.
        val confirm = settleUntil { screen.recreate().get().page() as? TaskConfirmFragment }
        TaskScreens.settle()
        // After the rotation the status sheet's tag is empty on the new confirm page.
        assertNull(confirm.childFragmentManager.findFragmentByTag("TAG_COD_STATUS"))
        confirm.binding.codRejectReasonLayout.performClick()
        val again = settleUntil { confirm.childFragmentManager.findFragmentByTag("TAG_COD_STATUS") as? TaskSelectCodStatusDialogFragment }
        // Position 0 of the status list is the accepted status, as the text asserted at 233 shows.
        settleUntil { again.binding.rvReasonReject.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.llStatusCod).performClick()
        again.binding.btnSelectStatusCod.performClick()
        assertEquals("Paket COD Diterima", confirm.binding.reasonCodRejectText.text.toString())
    }

    /** Opens the proof of delivery, names the recipient and ticks the address and shipment boxes. */
    private fun openConfirm(detail: TaskDetailActivity, recipient: String): TaskConfirmFragment {
        // The POD button swaps the detail screen's page to the confirm page.
        detail.findViewById<View>(R.id.btnPOD).performClick()
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        // The recipient's name goes into the actor field's inner EditText.
        confirm.binding.actorParcelEditText.editText.setText(recipient)
        // Setting isChecked on a compound button fires its change listener, so the page reacts as
        // it does to a tap.
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        return confirm
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves every test in the class, so each test uses its own recipient name
            // to pick out its task with single.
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
