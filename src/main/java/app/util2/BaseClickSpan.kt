package app.util2

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A clickable span drawn in the text's own style, without an underline. */
abstract class BaseClickSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
