/*
 * A TypefaceSpan that sets its own Typeface on the paint for both measuring and drawing, so
 * measured widths match what is drawn.
 */
package app.util2

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(
    family: String,
    private val typeface: Typeface
) : TypefaceSpan(family) {


    private fun applyTypeface(paint: Paint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        val style = tf.style
        // Style bits the paint had but tf lacks are faked. A previous BOLD with a NORMAL tf turns
        // on fake bold, and ITALIC gets a -0.25 skew.
        val fake = oldStyle and style.inv()

        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
