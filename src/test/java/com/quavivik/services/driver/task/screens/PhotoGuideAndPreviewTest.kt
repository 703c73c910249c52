/*
 * Checks the proof-photo flow on a pickup's confirm page. The first tap on the add tile starts the
 * photo guide for a result. The test feeds the guide's result back to the detail screen by hand
 * and then takes a photo through the upload sheet. The photo is deleted again through the preview
 * screen, whose result is likewise handed back. A second tap on the add tile must start no guide
 * and go straight to the upload sheet.
 */
package com.quavivik.services.driver.task.screens

import android.Manifest
import android.view.View
import com.quavivik.services.driver.R
import com.quavivik.services.driver.task.screens.TaskScreens.page
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.task.confirm.GuidePhotoActivity
import com.quavivik.services.driver.view.task.confirm.ImagePreviewActivity
import com.quavivik.services.driver.view.task.confirm.TaskConfirmFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The photo guide comes before the first proof photo, and the preview deletes a photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoGuideAndPreviewTest {

    @Test
    fun guideComesOnceAndPreviewDeletesThePhoto() {
        // Camera and location are granted up front, so the camera opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val detail = TaskScreens.openFromList(server, "PICKUP", "Toko Foto")
        // Picking up swaps the detail screen's page to the confirm page where proof photos are
        // added.
        TaskScreens.pickUp(detail)
        val confirm = settleUntil { detail.page() as? TaskConfirmFragment }
        val photos = confirm.binding.proofPhotoRecyclerView
        // The add tile is always the adapter's last item, so its position is itemCount - 1; with
        // one photo and the add tile, that is position 1.
        fun tile() = settleUntil { photos.findViewHolderForAdapterPosition(photos.adapter!!.itemCount - 1) }.itemView
        // The first photo: the parcel's photo guide, whose button lets the camera open.
        tile().performClick()
        // The guide is started for a result from the detail activity, so the started intent is
        // read from its shadow.
        val start = settleUntil { shadowOf(detail).nextStartedActivityForResult }
        val guide = Robolectric.buildActivity(GuidePhotoActivity::class.java, start.intent).setup().get()
        assertTrue(guide.binding.guidePhotoLayout.isShown)
        guide.binding.finishButton.performClick()
        // Robolectric does not send results between activities, so the guide's result code and
        // intent are passed back to the detail screen here.
        shadowOf(detail).receiveResult(start.intent, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)
        TaskScreens.takePhoto(detail, settleUntil { confirm.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE") })
        // The photo and the add tile.
        assertEquals(2, photos.adapter!!.itemCount)
        // The preview's trash, confirmed, deletes the photo from the page.
        settleUntil { photos.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.ivPhoto).performClick()
        // Tapping a photo starts the preview for a result, read from the detail screen's shadow
        // like the guide.
        val open = shadowOf(detail).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, open.intent).setup().get()
        preview.findViewById<View>(R.id.btnTrashPrev).performClick()
        // The trash button only asks; the delete button of the confirmation dialog removes the
        // photo.
        TaskScreens.clickDialogButton(preview, R.string.dialog_delete)
        // The preview's result is passed back by hand, and the confirm page removes the photo when
        // it receives it.
        shadowOf(detail).receiveResult(open.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        TaskScreens.settle()
        // One item left: only the add tile.
        assertEquals(1, photos.adapter!!.itemCount)
        // The guide is not shown again: the next photo goes straight to the photo sheet.
        tile().performClick()
        TaskScreens.settle()
        // generateSequence keeps taking started activities until none is left (null), so every
        // activity started since the tap is checked and none may be the guide.
        assertTrue(generateSequence { shadowOf(detail).nextStartedActivityForResult }
            .none { it.intent.component?.className == GuidePhotoActivity::class.java.name })
        settleUntil { confirm.childFragmentManager.findFragmentByTag("DIALOG_UPLOAD_IMAGE") }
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
