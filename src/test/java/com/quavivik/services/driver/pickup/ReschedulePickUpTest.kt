/*
 * Walks ReschedulePickUpActivity from its form to the server. The courier's pickup is loaded
 * through the home screen's task-list use case and passed to the screen. The test then picks a
 * reason, attaches a camera photo, sets tomorrow at 10:30, chooses self pickup and confirms. The
 * reason and confirmation steps are dialog fragments of the form, and the photo comes back as an
 * activity result. At the end the screen must have finished with RESULT_OK, and the StubServer
 * must hold the time, reason and self-assign flag for the pickup.
 */
package com.quavivik.services.driver.pickup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import app.analytics.MixpanelTracker
import app.home.HomeViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.view.camera.CameraActivity
import com.quavivik.services.driver.view.reschedule.ReschedulePickUpActivity
import java.io.File
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.rescheduled
import stubserver.tasks

/**
 * The reschedule screen, opened as UpdateQuantityActivity opens it for one of the
 * courier's open pickups, sends a reason, a photo and tomorrow's time to the stand-in and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReschedulePickUpTest {

    @Test
    fun aPickupIsRescheduledToTomorrowWithAReasonAndAPhoto() {
        val courier = signIn(server, "+628127000001")
        val pickup = server.state.tasks.add(courier, "PICKUP", "Toko Nanti", "Jl. Melati 7")
        // The courier's pickup as the home screen's list loads it.
        val task = awaitSingle(HomeViewModelFactory(MixpanelTracker()).taskListByFilterUseCase.apply {
            // Searches only by the PICKUP type with no other filters and zero coordinates.
            // awaitSingle blocks on the first emission, and first() picks the entry whose entityId
            // is the server pickup's shipment id.
            setSearchParams(FilterTaskType.PICKUP.name, null, null, null, null, null, null, null, latitude = 0.0, longitude = 0.0)
        }.execute().firstOrError()).data!!.first { it.entityId == pickup.shipmentId }

        // The task travels as BUNDLE_DATA, together with an empty BUNDLE_SHIPMENT_IDS list.
        val screen = Robolectric.buildActivity(ReschedulePickUpActivity::class.java, Intent()
            .putExtra("BUNDLE_DATA", task).putExtra("BUNDLE_SHIPMENT_IDS", arrayListOf<String>())).setup().get()
        val form = screen.supportFragmentManager.findFragmentById(R.id.reschedulePickUpContent)!!
        val submit = screen.findViewById<View>(R.id.btnReschedulePickUp)

        screen.findViewById<View>(R.id.clRescheduleReason).performClick()
        // The reason sheet is shown by the form's child fragment manager, and sheet() idles the
        // main looper so it is up before its views are read.
        val reasons = sheet(form, "ReasonBottomSheet").findViewById<RecyclerView>(R.id.rvRescheduleReason)
        // The list is measured and laid out by hand so that its first row exists. That row's
        // reason is the one the server later records as CUSTOMER_REQUEST.
        waitFor { reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1920); reasons.getChildAt(0) }.findViewById<View>(R.id.rbReason).performClick()
        sheet(form, "ReasonBottomSheet").findViewById<View>(R.id.btnChoose).performClick()

        val photos = screen.findViewById<RecyclerView>(R.id.rvProofPhoto)
        // The first photo slot starts CameraActivity for a result.
        waitFor { photos.measure(0, 0); photos.layout(0, 0, 1080, 400); photos.getChildAt(0) }.performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component?.className)
        val photo = File.createTempFile("proof", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The camera result is delivered with the path of a three-byte temp file written here as
        // the photo.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra(CameraActivity.RESULT_KEY_FILE, photo.path))

        screen.findViewById<View>(R.id.tagTomorrow).performClick()
        screen.findViewById<android.widget.TimePicker>(R.id.tpReschedule).apply { hour = 10; minute = 30 }
        // With a reason, a photo, a day and a time set, submit is still disabled. Choosing self
        // pickup enables it.
        assertTrue(!submit.isEnabled)
        screen.findViewById<View>(R.id.tagSelfPickUp).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Submit opens a confirmation sheet, and its button sends the reschedule.
        sheet(form, "ActionBottomSheet").findViewById<View>(R.id.btnConfirmReschedule).performClick()

        waitFor { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val reschedule = server.state.rescheduled[pickup.id]!!
        // The expected time is tomorrow's date at 10:30, taken from the test's own clock.
        assertEquals(LocalDate.now().plusDays(1).atTime(10, 30), reschedule.at)
        assertEquals("CUSTOMER_REQUEST" to true, reschedule.reasonId to reschedule.selfAssign)
    }

    /**
     * Runs pending main-looper work so that the dialog is showing, then returns its window's decor
     * view. The cast and !! fail the test if no sheet with that tag is showing.
     */
    private fun sheet(form: androidx.fragment.app.Fragment, tag: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        return (form.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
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
