package app.extensions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/**
 * Converts this [Uri] into a [Bitmap].
 *
 * Picks the decoding strategy based on the device's API level:
 *  - API < 28: Uses [MediaStore.Images.Media.getBitmap], then passes the result
 *    through [fixBitmapOrientation].
 *  - API >= 28: Uses [ImageDecoder].
 *
 * @param activity The [Activity] used to access the [android.content.ContentResolver].
 * @return The decoded [Bitmap].
 */
fun Uri.uriToBitmap(activity: Activity): Bitmap {
    // Only the pre-P branch passes the bitmap through fixBitmapOrientation; the ImageDecoder
    // result is returned as decoded.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        val bitmap =
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(activity.contentResolver, this)
        bitmap.fixBitmapOrientation(activity, this)
    } else {
        // The Uri must be readable through this activity's content resolver; decodeBitmap throws
        // IOException when decoding fails.
        val source = ImageDecoder.createSource(activity.contentResolver, this)
        ImageDecoder.decodeBitmap(source)
    }
}
