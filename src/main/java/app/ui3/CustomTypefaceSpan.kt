/*
 * A span that replaces the paint's typeface with the given font while keeping the current style.
 * It does this for both drawing and measuring, so drawn text matches its measured width.
 */
package app.ui3

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

@Suppress("unused")
class CustomTypefaceSpan(private val font: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint?) {
        applyTypeface(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(tp: TextPaint?) {
        // With no typeface on the paint, the style falls back to 0, which is plain.
        val style = tp!!.typeface?.style ?: 0
        tp.typeface = Typeface.create(font, style)
    }
}
