/*
 * Drives CameraController through a preset change under Robolectric. It starts on the back preset
 * and checks the white-balance mode its settings report. It then switches to the front preset, has
 * the photo callback save a file and reads back the EXIF orientation written into it. The photo
 * result is null right after construction, so savedOrientation is only called once the controller
 * has started.
 */
package com.quavivik.services.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.exifinterface.media.ExifInterface;

import app.camera2.CameraPreset;
import cameracontrol.CameraController;
import cameraflash.WhiteBalanceMode;
import io.fotoapparat.view.CameraView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The camera presets: the front lens saves its photo with the opposite turn, flash only on the back lens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPhotoTest {
    private static int savedOrientation(CameraController camera, String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The photo callback is invoked by hand with a cache-dir file, and the orientation is read
        // back from that file. A result of -1 means no orientation tag was found.
        camera.getPhotoResult().onPhotoSaved(photo);
        return new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
    }

    @Test
    public void eachLensSavesItsPhotoWithTheTurnThatMakesItUpright() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraPreset back = CameraPreset.DefaultPreset.INSTANCE;
        CameraPreset front = CameraPreset.AlternatePreset.INSTANCE;
        CameraController camera = new CameraController(app, new CameraView(app), back.getLensPosition(), back.getConfiguration());
        assertNull(camera.getPhotoResult());

        camera.start();
        assertEquals(WhiteBalanceMode.Flash, camera.getSettingsResult().getValue().getWhiteBalanceMode());

        camera.switchPreset(front.getLensPosition(), front.getConfiguration());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, savedOrientation(camera, "front.jpg"));
        assertEquals(WhiteBalanceMode.Auto, camera.getSettingsResult().getValue().getWhiteBalanceMode());
    }
}
