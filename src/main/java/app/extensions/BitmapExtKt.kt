/*
 * Corrects a bitmap's orientation from the EXIF orientation tag read at its source URI, and
 * returns the bitmap unchanged on any failure.
 */
package app.extensions

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.util2.ImageOrientation

internal fun Bitmap.fixBitmapOrientation(activity: Activity, path: Uri): Bitmap {

    var bitmap = this

    try {

        // A null stream or any read error throws, is caught below, and leaves the original bitmap.
        val input = activity.contentResolver.openInputStream(path)!!

        val exifInterface = input.use { ExifInterface(it) }
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        bitmap = ImageOrientation.correctOrientation(bitmap, orientation)

    } catch (e: Exception) {
        // ignore
    }

    return bitmap
}
