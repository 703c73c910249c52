/*
 * Checks the pickup cancel page in two runs against a stub server. One run picks the first reason
 * from the reject-reason sheet, adds a photo when the page demands one, cancels, and reads the
 * task's status and reason back from the server. The other refuses the camera, follows the
 * permission dialog to the app's settings and comes back without cancelling. Both runs reach the
 * page the same way, opening the task from the main list, tapping cancel and choosing a reason,
 * and both rely on settleUntil to let the main looper and background work catch up.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.detail.TaskCancelFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** A pickup is cancelled with a reason from the reject-reason sheet, sent with the location. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskCancelTest {

    @Test
    fun pickupIsCancelledWithItsReason() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        TaskScreens.gpsFix(-6.2, 106.8)
        // Adds a pickup for the signed-in courier on the server, taps its row in the main list and
        // builds the detail screen from the intent the list started.
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Batal")
        detail.findViewById<View>(R.id.btnCancel).performClick()
        val cancel = settleUntil { detail.page() as? TaskCancelFragment }
        // With no reason chosen yet, cancelling is blocked.
        assertFalse(cancel.binding.cancelButton.isEnabled)
        cancel.binding.cancelReasonLayout.performClick()
        // The reason sheet is a child of the cancel page, found by its tag once the click has been
        // processed.
        val sheet = settleUntil { cancel.childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? DialogFragment }
        val reasons = sheet.dialog!!.findViewById<RecyclerView>(R.id.rvReasonReject)
        // The first reason is enough; the test later checks whichever one it was against the
        // server.
        settleUntil { reasons.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.llReason).performClick()
        sheet.dialog!!.findViewById<View>(R.id.btnRejectTask).performClick()
        TaskScreens.settle()
        // Covers both setups: if choosing a reason did not enable the button, a photo is added
        // first.
        if (!cancel.binding.cancelButton.isEnabled) {
            // The cancel photo is mandatory.
            settleUntil { cancel.binding.cancelPhotoList.findViewHolderForAdapterPosition(0) }.itemView.performClick()
            // takePhoto runs the camera screen, shoots, closes it and relays its result to the
            // detail screen.
            TaskScreens.takePhoto(detail, settleUntil { cancel.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE") })
        }
        cancel.binding.cancelButton.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Toko Batal" }
        // Polls until the pickup leaves CRRBUY, then expects CRRCNC.
        assertEquals("CRRCNC", settleUntil { task.status.takeIf { it != "CRRBUY" } })
        // The reason shown on the page must be the one the server stored for the task; single
        // fails on zero or several matches.
        assertEquals(cancel.binding.reasonCancel.text.toString(), server.state.tasks.reasons.single { it.id == task.reasonId }.text)
    }

    /** The camera refused, the dialog's grant button opens the app's settings; coming back cancels nothing. */
    @Test
    fun returnFromSettingsForTheCameraCancelsNothing() {
        // Only location is granted, so tapping the photo tile has to ask for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TaskScreens.gpsFix(-6.2, 106.8)
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Kamera")
        detail.findViewById<View>(R.id.btnCancel).performClick()
        val cancel = settleUntil { detail.page() as? TaskCancelFragment }
        cancel.binding.cancelReasonLayout.performClick()
        val sheet = settleUntil { cancel.childFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? DialogFragment }
        settleUntil { sheet.dialog!!.findViewById<RecyclerView>(R.id.rvReasonReject).findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.llReason).performClick()
        sheet.dialog!!.findViewById<View>(R.id.btnRejectTask).performClick()
        settleUntil { cancel.binding.cancelPhotoList.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // This is the request the photo tile just made; the next line answers it as refused.
        val asked = shadowOf(detail).lastRequestedPermission
        // One DENIED entry answers the request, as a user refusing would.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TaskScreens.clickDialogButton(detail, R.string.dialog_button_berikan)
        // The grant button must open the app's details page in the system settings.
        val settings = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // Comes back from settings with RESULT_CANCELED and no data.
        shadowOf(detail).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        TaskScreens.settle()
        // The server still reads CRRBUY, so the task was not cancelled.
        assertEquals("CRRBUY", server.state.tasks.tasks.single { it.name == "Toko Kamera" }.status)
        // The same cancel page instance is still shown, so nothing popped or rebuilt it.
        assertTrue(detail.page() === cancel)
    }

    companion object {
        /**
         * Started once per class and shared by both tests, so each test adds its own named task
         * and finds it by name.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Set before any activity is built, pointing the app.api.base property at the stub
            // server.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
