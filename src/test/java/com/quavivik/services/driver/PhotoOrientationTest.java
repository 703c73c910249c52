/*
 * Writes a tiny blank JPEG to the cache directory, asks ExifOrientationWriter to tag it for a
 * rotation in degrees, and reads the tag back with ExifInterface. 180 must give ROTATE_180, while
 * an angle that is not a quarter turn, such as 45, must give NORMAL. A file that cannot be opened
 * must raise ExifWriteException.
 */
package com.quavivik.services.driver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.exifinterface.media.ExifInterface;

import camera.ExifWriteException;
import exif.ExifOrientationWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The photo's EXIF orientation is written as the inverse of the camera's rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoOrientationTest {
    private static int writtenOrientation(int rotationDegrees) throws Exception {
        // The angle is part of the file name, so each call writes its own file and one case's tag
        // cannot carry over into another's.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + rotationDegrees + ".jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifOrientationWriter.INSTANCE.writeOrientation(photo, rotationDegrees);
        return new ExifInterface(photo.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
    }

    @Test
    public void halfTurnIsKeptAndOddAnglesFallBackToNormal() throws Exception {
        assertEquals(ExifInterface.ORIENTATION_ROTATE_180, writtenOrientation(180));
        assertEquals(ExifInterface.ORIENTATION_NORMAL, writtenOrientation(45));
    }

    @Test(expected = ExifWriteException.class)
    public void aMissingPhotoFailsWithExifWriteException() throws Exception {
        ExifOrientationWriter.INSTANCE.writeOrientation(new File("/nonexistent/photo.jpg"), 90);
    }
}
