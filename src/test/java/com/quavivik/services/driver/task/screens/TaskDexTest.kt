/*
 * Covers the delivery exception page against a stub server in two runs. The first chooses the
 * first reason from the reject-reason sheet, adds a photo when the send button stays disabled,
 * confirms in the dialog and checks the status and reason the server stored. The second opens the
 * sheet, recreates the detail activity as a rotation would, and expects the restored sheet to be
 * gone and a freshly opened one to set the reason field. It keeps the ActivityController from
 * detailFromList because only the controller can recreate the screen.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.confirm.TaskDexFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.tasks

/** A delivery fails (DEX) with a chosen reason, sent with the courier's location. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskDexTest {

    @Test
    fun deliveryExceptionIsSentWithItsReason() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        // The delivery is named for this test, so it can be found by name on the shared server.
        val detail = TaskScreens.openFromList(server, "DELIVERY", "Budi Gagal")
        detail.findViewById<View>(R.id.btnDEX).performClick()
        val dex = settleUntil { detail.page() as? TaskDexFragment }
        // No reason yet: the report cannot be sent.
        assertFalse(dex.binding.btnDex.isEnabled)
        dex.binding.clDexReason.performClick()
        val sheet = settleUntil { dex.childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? DialogFragment }
        val reasons = sheet.dialog!!.findViewById<RecyclerView>(R.id.rvReasonReject)
        settleUntil { reasons.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.llReason).performClick()
        sheet.dialog!!.findViewById<View>(R.id.btnRejectTask).performClick()
        TaskScreens.settle()
        // If choosing a reason left the button disabled, a photo is needed before sending.
        if (!dex.binding.btnDex.isEnabled) {
            // The reason asks for a proof photo.
            settleUntil { dex.binding.rvDexPhoto.findViewHolderForAdapterPosition(0) }.itemView.performClick()
            TaskScreens.takePhoto(detail, settleUntil { dex.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE") })
        }
        dex.binding.btnDex.performClick()
        TaskScreens.settle()
        // Sending asks for confirmation first; the positive button goes ahead.
        TaskScreens.clickDialogButton(detail, R.string.task_dex_confirm_button_positif)
        val task = server.state.tasks.tasks.single { it.name == "Budi Gagal" }
        // Polls until the delivery leaves CRROTW, then expects DEX.
        assertEquals("DEX", settleUntil { task.status.takeIf { it != "CRROTW" } })
        // The page's reason text must match the server's record for the task's reasonId; single
        // fails on zero or several matches.
        assertEquals(dex.binding.tvReason.text.toString(), server.state.tasks.reasons.single { it.id == task.reasonId }.text)
    }

    @Test
    fun aReasonSheetBroughtBackAfterRotationClosesAndTheNextOneSetsTheReason() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        // Keeps the controller, not the activity, so the screen can be recreated below.
        val screen = TaskScreens.detailFromList(server, "DELIVERY", "Budi Putar")
        screen.get().findViewById<View>(R.id.btnDEX).performClick()
        settleUntil { screen.get().page() as? TaskDexFragment }.binding.clDexReason.performClick()
        // Only waits for the sheet to exist before the rotation.
        settleUntil { (screen.get().page() as TaskDexFragment).childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") }

        // Rotated: the sheet the system brings back could not hand the reason over, so it closes; the field opens one that does.
        val dex = settleUntil { screen.recreate().get().page() as? TaskDexFragment }
        TaskScreens.settle()
        // After settling, the restored sheet must have dismissed itself.
        assertNull(dex.childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT"))
        dex.binding.clDexReason.performClick()
        // Waits for the new sheet's dialog, which exists only once the sheet has been shown.
        val sheet = settleUntil { (dex.childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? DialogFragment)?.dialog }
        val row = settleUntil { sheet.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }.itemView
        row.findViewById<View>(R.id.llReason).performClick()
        sheet.findViewById<View>(R.id.btnRejectTask).performClick()
        TaskScreens.settle()
        // The row's text must now be in the page's reason field, so this sheet's choice reached
        // the rebuilt page.
        assertEquals(row.findViewById<TextView>(R.id.tvContentReason).text.toString(), dex.binding.tvReason.text.toString())
    }

    companion object {
        /**
         * Shared by both tests; each adds its own named delivery.
         */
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
