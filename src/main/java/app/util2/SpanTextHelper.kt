/*
 * Works on a TextView's compound drawables and text spans: touch testing and swapping the end
 * drawable use the left, top, right, bottom drawable array, while buildSpans copies the full text
 * and restyles substrings in place, attaching one of the two click span classes to each.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Helpers for compound drawables and spannable text on a [TextView].
 *
 * Each map in the span list may hold "SPAN_STRING" (the text to style), "SPAN_FACE" (font resource),
 * "SPAN_COLOR" (color resource) and "SPAN_ONCLICK" (click callback).
 */
object SpanTextHelper {

    /**
     * @description get status isDrawableClick
     */
    fun isDrawableClick(textView: TextView, motionEvent: MotionEvent): Boolean {
        // Index 2 of compoundDrawables is the right-hand drawable; without one, no touch counts as
        // a drawable click.
        val drawableEnd = textView.compoundDrawables[2]
        return if (drawableEnd != null) {
            // Only the x coordinate is tested, against the zone from the drawable's left edge to
            // the view's right edge, e.g. width 300, drawable 24 and right padding 16 accept x of
            // 260 or more.
            motionEvent.x >= (textView.width - drawableEnd.bounds.width() - textView.paddingRight)
        } else false
    }

    /**
     * @description update drawable icon end
     */
    fun setDrawableEnds(textView: TextView, drawable: Drawable?, leftDrawable: Drawable? = null) {
        // Top and bottom drawables are kept as they are; a null end drawable clears the end slot,
        // and bounds come from each drawable's intrinsic size.
        val startDrawable = leftDrawable ?: textView.compoundDrawables[0]
        textView.setCompoundDrawablesWithIntrinsicBounds(
            startDrawable,
            textView.compoundDrawables[1],
            drawable,
            textView.compoundDrawables[3]
        )

    }
    /**
     * @description build span string
     */
    fun buildSpans(
        context: Context,
        fullString: String,
        listSpanString: List<Map<String, Any>>? = null,
        isNoUnderClickableSpan: Boolean = true
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder().append(fullString)
        listSpanString?.forEach { span ->
            val stringSpan: String = if (span.containsKey("SPAN_STRING")) span.getValue("SPAN_STRING") as String else ""
            val fontStyleSpan: Int? = if (span.containsKey("SPAN_FACE")) span.getValue("SPAN_FACE") as Int else null
            val colorSpan: Int? = if (span.containsKey("SPAN_COLOR")) span.getValue("SPAN_COLOR") as Int else null
            val stringClick: (() -> Unit)? = if (span.containsKey("SPAN_ONCLICK")) span.getValue("SPAN_ONCLICK") as () -> Unit else null
            // A click span is attached even with no callback, in which case its onClick does
            // nothing.
            val clickSpan = if (isNoUnderClickableSpan) NoUnderlineClickSpan(stringClick) else UnderlinedClickSpan(stringClick)
            val fontSpan = if (fontStyleSpan != null) {
                ResourcesCompat.getFont(context, fontStyleSpan)?.let { typeFace ->
                    StyledTypefaceSpan("", typeFace)
                }
            } else null
            val sp = SpannableString(stringSpan)
            sp.setSpan(fontSpan, 0, stringSpan.length, 0)
            sp.setSpan(clickSpan, 0, stringSpan.length, 0)
            if (colorSpan != null) sp.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, colorSpan)),
                0,
                stringSpan.length,
                0
            )

            // The search ignores case and takes the first match; since the styled copy has the
            // same length as the text it replaces, later searches see unchanged positions.
            val startPosition = builder.indexOf(stringSpan, 0, true)
            builder.replace(startPosition, startPosition + stringSpan.length, sp)
        }

        return builder
    }

    class UnderlinedClickSpan(private val l: (() -> Unit)?) : ClickableSpan() {
        override fun onClick(widget: View) {
            this.l?.invoke()
        }
    }

    class NoUnderlineClickSpan(private val l: (() -> Unit)?) : BaseClickSpan() {
        override fun onClick(widget: View) {
            this.l?.invoke()
        }
    }
}
