/*
 * Walks a pickup through code verification, the confirm page and the finish page against a stub
 * server, then checks the status the server records. The save button is checked at each step. It
 * is disabled on arrival, still disabled once the giver's name and both boxes are in but no photo
 * is, and enabled only after the proof photo. A back press in between must ask first, and staying
 * must keep the same page with its entries.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import com.quavivik.services.driver.view.task.confirm.TaskFinishFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.tasks

/** A pickup is confirmed (giver, checks) and finished; the server reads it picked up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskConfirmTest {

    @Test
    fun pickupIsConfirmedAndFinished() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Sinar")
        // pickUp taps the pickup button, submits the code 1234 on the verify screen and relays
        // that screen's result to the detail.
        TaskScreens.pickUp(detail)
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        assertFalse(confirm.binding.saveButton.isEnabled)
        confirm.binding.actorParcelEditText.editText.setText("Andi")
        confirm.binding.confirmAddressCheckBox.isChecked = true
        confirm.binding.confirmShipmentCheckBox.isChecked = true
        // The proof photo is mandatory: it is taken through the photo sheet and the camera screen.
        assertFalse(confirm.binding.saveButton.isEnabled)
        // addPhoto taps the photo row's first tile, passes the photo guide when it appears and
        // takes the picture through the sheet's camera.
        TaskScreens.addPhoto(detail, confirm, settleUntil { confirm.binding.proofPhotoRecyclerView.findViewHolderForAdapterPosition(0) }.itemView)
        assertTrue(confirm.binding.saveButton.isEnabled)
        // Back asks first; staying keeps the page and what was entered on it.
        detail.onBackPressedDispatcher.onBackPressed()
        TaskScreens.clickDialogButton(detail, R.string.task_confirm_stay_btn)
        // The same fragment instance is shown and save is still enabled, so nothing entered was
        // lost.
        assertTrue(detail.page() === confirm && confirm.binding.saveButton.isEnabled)
        confirm.binding.saveButton.performClick()
        val finish = settleUntil { detail.page() as? TaskFinishFragment }
        finish.binding.btnFinish.performClick()
        val task = server.state.tasks.tasks.single { it.name == "Toko Sinar" }
        // Polls until the pickup leaves CRRBUY, then expects CRRPIC.
        assertEquals("CRRPIC", settleUntil { task.status.takeIf { it != "CRRBUY" } })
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
