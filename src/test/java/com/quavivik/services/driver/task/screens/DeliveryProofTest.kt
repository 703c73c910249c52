package com.quavivik.services.driver.task.screens

import android.Manifest
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.confirm.TaskFinishFragment
import com.quavivik.services.driver.view.task.detail.TaskDetailActivity
import com.quavivik.services.driver.view.task.detail.cod.ConfirmStatusCodRejectDialogFragment
import com.quavivik.services.driver.view.task.detail.cod.TaskSelectCodStatusDialogFragment
import com.quavivik.services.driver.view.task.signature.SignatureActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.tasks

/** Issue 7, jobs 2, 6 and 9: a delivery is confirmed with the recipient's signature and finished. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeliveryProofTest {

    @Test
    fun deliveryIsSignedAndFinished() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Siti Terima")
        detail.findViewById<View>(R.id.btnPOD).performClick()
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        confirm.binding.actorParcelEditText.editText.setText("Siti")
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        // A delivery needs the recipient's signature, drawn on the signature pad.
        assertFalse(confirm.binding.saveButton.isEnabled)
        sign(detail, confirm)
        assertTrue(confirm.binding.confirmSignatureDoCheckBox.isChecked)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        settleUntil { finish.binding.ivSignature.drawable }
        finish.binding.btnFinish.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Siti Terima" }
        assertEquals("POD", settleUntil { task.status.takeIf { it != "CRROTW" } })
    }

    @Test
    fun deliveryFarFromTheAddressAsksBeforeFinishing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // About 11 km from the recipient's place.
        TaskScreens.gpsFix(-6.3, 106.8)
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Joko Jauh")
        detail.findViewById<View>(R.id.btnPOD).performClick()
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        confirm.binding.actorParcelEditText.editText.setText("Joko")
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        sign(detail, confirm)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        finish.binding.btnFinish.performClick()
        // The mismatch sheet asks first; the task stays open until the courier goes on.
        val sheet = settleUntil { finish.childFragmentManager.findFragmentByTag("DIALOG_TASK_CONFIRM_LOCATION") as? DialogFragment }
        val task = server.state.tasks.tasks.single { it.name == "Joko Jauh" }
        assertEquals("CRROTW", task.status)
        sheet.dialog!!.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals("POD", settleUntil { task.status.takeIf { it != "CRROTW" } })
    }

    private fun sign(detail: TaskDetailActivity, confirm: TaskConfirmFragment) {
        confirm.binding.signatureDoCheckLayout.performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        val pad = Robolectric.buildActivity(SignatureActivity::class.java, started.intent).setup().get()
        val paint = pad.findViewById<View>(R.id.paintView)
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f).forEach { (action, at) ->
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        pad.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(detail).receiveResult(started.intent, shadowOf(pad).resultCode, shadowOf(pad).resultIntent)
        settleUntil { confirm.binding.confirmSignatureDoCheckBox.isChecked.takeIf { it } }
    }

    /** Takes a proof photo when the remote config makes it mandatory. */
    private fun proofPhotoIfAsked(detail: TaskDetailActivity, confirm: TaskConfirmFragment) {
        if (!confirm.binding.saveButton.isEnabled) {
            TaskScreens.addPhoto(detail, confirm, settleUntil { confirm.binding.proofPhotoRecyclerView.findViewHolderForAdapterPosition(0) }.itemView)
        }
    }

    @Test
    fun codRefusalIsSentWithItsReason() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Rudi Tolak", isCod = true)
        detail.findViewById<View>(R.id.btnPOD).performClick()
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        confirm.binding.actorParcelEditText.editText.setText("Rudi")
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        // The COD amount is not checked: the recipient refuses the parcel, confirms it, and picks a reason.
        confirm.binding.codRejectReasonLayout.performClick()
        val status = settleUntil { confirm.childFragmentManager.findFragmentByTag("TAG_COD_STATUS") as? TaskSelectCodStatusDialogFragment }
        settleUntil { status.binding.rvReasonReject.findViewHolderForAdapterPosition(1) }.itemView.findViewById<View>(R.id.llStatusCod).performClick()
        status.binding.btnSelectStatusCod.performClick()
        fun sheet() = status.childFragmentManager.findFragmentByTag(TaskSelectCodStatusDialogFragment.TAG_COD_STATUS_DIALOG) as? DialogFragment
        settleUntil { sheet() as? ConfirmStatusCodRejectDialogFragment }.binding.btnConfirmCodReject.performClick()
        val reasons = settleUntil { sheet()?.takeIf { it !is ConfirmStatusCodRejectDialogFragment }?.dialog }
        settleUntil { reasons.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }
            .itemView.findViewById<View>(R.id.llReason).performClick()
        reasons.findViewById<View>(R.id.btnRejectTask).performClick()
        TaskScreens.settle()
        assertEquals("Paket COD Ditolak", confirm.binding.reasonCodRejectText.text.toString())
        sign(detail, confirm)
        proofPhotoIfAsked(detail, confirm)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        finish.binding.btnFinish.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Rudi Tolak" }
        assertEquals("CODREJ", settleUntil { task.status.takeIf { it != "CRROTW" } })
        // The first refusal reason of the remote config's list goes as its text.
        assertEquals("Customer has no money ready", task.reasonNote)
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
