/*
 * Applies an EXIF orientation value to a bitmap: only the 90, 180 and 270 degree rotation tags
 * produce a new rotated bitmap, and every other value, flips included, returns the input
 * unchanged.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

class ImageOrientation {
    companion object {
        fun correctOrientation(img: Bitmap, orientation: Int): Bitmap {
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    return rotateBitmap(img, 90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    return rotateBitmap(img, 180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    return rotateBitmap(img, 270f)
                }
            }
            return img
        }

        private fun rotateBitmap(img: Bitmap, degree: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degree)
            val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
            // The source is recycled once the copy exists, so callers must use only the returned
            // bitmap after a rotation.
            img.recycle()
            return rotatedImg
        }
    }
}
