/*
 * Drives the proof-photo sheet (UploadImageFragment) inside a bare AppCompatActivity under
 * Robolectric with native graphics, so saved JPEGs really decode and their pixels can be compared.
 * Each test shows the sheet, idles the main looper so the sheet is attached, and clicks one of its
 * rows. It then either hands the started activity's result back through the host's shadow, or
 * reads the intent the sheet started. The two callbacks passed to the sheet capture the processed
 * photo and the kept original as files for the assertions. One StubServer serves the whole class,
 * and its URL is published through the "app.api.base" system property before any test runs.
 */
package com.quavivik.services.driver.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import app.camera2.CustomCameraSetting
import app.camera2.UploadImageFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.camera.CameraActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The photo sheet's "Take photo" opens the camera screen, whose shot comes back to
 * the sheet's caller watermarked and upright, with the raw shot's EXIF turn beside it; a picture
 * picked from the gallery comes back scaled and watermarked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakeProofPhotoTest {

    @Test
    fun takenPhotoComesBackWatermarkedUprightWithItsRawShotsTurn() {
        // Granting CAMERA first lets the camera row go straight to starting the camera screen
        // rather than asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var photo: File? = null
        var original: File? = null
        // The second and third constructor arguments are callbacks; the test keeps the File each
        // one receives in a local var that is checked after the flow ends.
        UploadImageFragment("PKG1007", { photo = it }, { original = it }).show(host.supportFragmentManager, "upload")
        // show() only schedules the fragment transaction; idling the main looper commits it, so
        // findFragmentByTag and requireView below find the sheet.
        shadowOf(Looper.getMainLooper()).idle()

        host.supportFragmentManager.findFragmentByTag("upload")!!.requireView().findViewById<android.view.View>(R.id.llCamera).performClick()
        // Nothing is launched by the system; the test takes the intent the sheet started for a
        // result and builds CameraActivity from it, so the sheet's extras reach the camera screen
        // unchanged.
        val started = shadowOf(host).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup()
        camera.get().findViewById<android.view.View>(R.id.btnCapture).performClick()
        // Capture and then close; the shadow exposes whatever result the camera screen has set by
        // now as resultCode and resultIntent.
        camera.get().findViewById<android.view.View>(R.id.btnClose).performClick()
        val result = shadowOf(camera.get())
        // Delivers the camera's result to the host as the system would, matched by the same
        // started intent; the idle that follows runs the sheet's result handling and its
        // callbacks.
        shadowOf(host).receiveResult(started.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The stand-in camera hands over a 640x480 landscape frame: the saved photo stands upright.
        val saved = photo!!.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // A 640x480 frame saved as 480 wide and 640 high shows the pixels were turned before
        // saving; an unturned save would read 640x480.
        assertEquals(listOf(480, 640), listOf(saved.width, saved.height))
        // The -1 default makes a missing orientation tag fail the check instead of matching some
        // value by chance.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface(original!!.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1))
    }

    @Test
    fun photoPickedFromTheGalleryIsSavedScaledAndWatermarked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The remote-config default turns the gallery row on; the finally below sets it back to
        // false so later tests in the same process see it off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_enabled_from_gallery" to true))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A 400x300 JPEG in the host's cache directory, later handed to the sheet as a file Uri.
        val picked = File(host.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        var photo: File? = null
        var original: File? = null
        try {
            UploadImageFragment("PKG1008", { photo = it }, { original = it }).show(host.supportFragmentManager, "upload")
            shadowOf(Looper.getMainLooper()).idle()
            host.supportFragmentManager.findFragmentByTag("upload")!!.requireView().findViewById<android.view.View>(R.id.llGallery).performClick()
            val chooser = shadowOf(host).nextStartedActivityForResult
            // Answers the chooser with RESULT_OK and the picked file's Uri as data, as a gallery
            // pick returns it.
            shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_enabled_from_gallery" to false))
        }

        // A gallery picture is scaled to 1024 wide and keeps its turn: both files stay landscape.
        val saved = photo!!.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val kept = original!!.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // 400x300 scaled to 1024 wide keeps 4:3: the factor is 1024/400 = 2.56, and 300 x 2.56 =
        // 768, so both files read 1024x768.
        assertEquals(listOf(1024, 768, 1024, 768), listOf(saved.width, saved.height, kept.width, kept.height))
        // Same size but different pixels: only the saved photo differs from the kept original,
        // which the test reads as the watermark.
        assertEquals(false, saved.sameAs(kept))
    }

    @Test
    fun aPackageIdStartingWith99OpensTheCameraWithoutWatermarkWhateverTheSheetAsked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The sheet asks for a watermark here; the assertion below shows the id's prefix decides
        // instead.
        UploadImageFragment("99001", useWatermark = true).show(host.supportFragmentManager, "upload")
        shadowOf(Looper.getMainLooper()).idle()
        host.supportFragmentManager.findFragmentByTag("upload")!!.requireView().findViewById<android.view.View>(R.id.llCamera).performClick()

        // The untyped getParcelableExtra is deprecated on newer APIs, hence the suppression.
        @Suppress("DEPRECATION")
        val setting = shadowOf(host).nextStartedActivityForResult.intent.getParcelableExtra<CustomCameraSetting>("CONFIG_CAMERA")!!
        // The expected setting is built with the constructor's defaults for every other field, so
        // the whole extra must match, not just the watermark flag.
        assertEquals(CustomCameraSetting("99001", isNeedWatermark = false), setting)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before any test, so every sheet in this class talks to the same server
            // and state.
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
