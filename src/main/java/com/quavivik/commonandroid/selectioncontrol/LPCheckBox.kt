/*
 * Checkbox whose button drawable is picked from the LPCheckBox_type XML attribute. An absent
 * attribute or 0 gives checkbox_default, and 1 gives checkbox_alternate.
 */
package com.quavivik.commonandroid.selectioncontrol

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.quavivik.commonandroid.R

class LPCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    /**
     * Read once in init; only the values 0 and 1 map to a drawable.
     */
    private var buttonStyle: Int = 0

    init {
        val tt = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LPCheckBox,
            0, 0
        )
        try {
            buttonStyle = tt.getInt(R.styleable.LPCheckBox_type, 0)
        } finally {
            // Being in finally, the TypedArray is recycled even if reading the attribute throws.
            tt.recycle()
        }
        applyButtonDrawable()
    }

    private fun applyButtonDrawable() {
        // Any other value leaves whatever button drawable the base style already set.
        when (buttonStyle) {
            0 -> {
                buttonDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_default)
            }
            1 -> {
                buttonDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_alternate)
            }
        }
    }

}
