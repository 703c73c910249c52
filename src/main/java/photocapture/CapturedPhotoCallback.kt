package photocapture

import android.graphics.Bitmap
import exif.ExifOrientationWriter
import java.io.File
import java.io.FileOutputStream

/**
 * A photo the camera has taken, as the sensor gave it: rotationDegrees is the turn that the
 * EXIF orientation records, so that viewers show it upright.
 */
class CapturedPhotoCallback(
    private val bitmap: Bitmap,
    private val rotationDegrees: Int,
    private val jpegQuality: Int,
) {

    fun onPhotoSaved(file: File) {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, it) }
        ExifOrientationWriter.writeOrientation(file, rotationDegrees)
    }

    fun toListener(): PhotoListener = PhotoListener(CapturedPhoto(bitmap, rotationDegrees))

    class PhotoListener(private val photo: CapturedPhoto?) {
        fun onResult(callback: (CapturedPhoto?) -> Unit) = callback(photo)
    }

    data class CapturedPhoto(val bitmap: Bitmap, val rotationDegrees: Int)
}
