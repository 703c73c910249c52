/*
 * Writes a camera rotation into an image file's EXIF orientation tag: the degrees are turned into
 * an ExifInterface orientation constant, the tag is set and the file is saved in place, and any
 * IOException is rethrown as ExifWriteException.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import camera.ExifWriteException
import java.io.File
import java.io.IOException

object ExifOrientationWriter : OrientationWriter {

    @Throws(ExifWriteException::class)
    override fun writeOrientation(file: File, rotationDegrees: Int) {
        try {
            val exif = ExifInterface(file.path)
            val orientation = rotationDegrees.toExifOrientation()
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            // saveAttributes rewrites the file on disk; without it the tag change stays only in
            // memory.
            exif.saveAttributes()
        } catch (e: IOException) {
            throw ExifWriteException(e)
        }
    }

    private fun Int.toExifOrientation(): Int {
        // The result is the reverse rotation: 90 gives 270 and so ROTATE_270, 270 gives 90, 0
        // gives 0 and so NORMAL, and 450 gives -90, which also falls to NORMAL.
        return when ((360 - this) % 360) {
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> ExifInterface.ORIENTATION_NORMAL
        }
    }
}
