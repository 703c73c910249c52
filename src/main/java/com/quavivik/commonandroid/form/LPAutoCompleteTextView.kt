package com.quavivik.commonandroid.form

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Text field with suggestions and an optional icon.
 */
class LPAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatAutoCompleteTextView(context, attrs) {

    /** Shows [iconRes] at the end of the field when [atEnd], else at its start. */
    fun setIcon(iconRes: Int, atEnd: Boolean) {
        if (atEnd) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
    }
}
