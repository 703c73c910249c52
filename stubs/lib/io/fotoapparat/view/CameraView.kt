// Stand-in for Fotoapparat's CameraView (io.fotoapparat:fotoapparat is not served). A device's camera
// is a host here: this view shows no live preview; it holds the picture that the "camera" hands to
// the code when a photo is taken (a plain grey frame unless a caller sets another).
package io.fotoapparat.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The picture the camera takes next: 640x480 landscape, as a sensor hands it over. */
    var picture: Bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
}
