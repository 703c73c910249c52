/*
 * Turns drawables into bitmaps for map markers and resizes bitmaps so their longer edge fits a
 * given size.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object BitmapUtils {

    /** Convert VectorDrawable resource id → descriptor built from its bitmap */
    fun vectorToBitmap(ctx: Context, @DrawableRes id: Int): com.google.android.gms.maps.model.BitmapDescriptor {
        // The cast throws if the resource is not a VectorDrawable, so only vector resources may be
        // passed.
        val vd = ContextCompat.getDrawable(ctx, id) as VectorDrawable
        val h  = vd.intrinsicHeight
        val w  = vd.intrinsicWidth
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        vd.setBounds(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        vd.draw(Canvas(bmp))
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp)
    }

    /**
     * Scale a [Bitmap] so that its largest edge equals [maxSizePx] while
     * preserving aspect ratio.
     */
    fun scaleBitmap(image: Bitmap, maxSizePx: Int): Bitmap {
        val ratio = image.width.toFloat() / image.height
        // A landscape image fixes the width: 400x200 with maxSizePx 100 gives ratio 2 and 100x50.
        // A square or portrait image fixes the height, so 200x400 gives 50x100.
        val (w, h) = if (ratio > 1) {
            maxSizePx to (maxSizePx / ratio).toInt()
        } else {
            (maxSizePx * ratio).toInt() to maxSizePx
        }
        return Bitmap.createScaledBitmap(image, w, h, true)
    }
}
