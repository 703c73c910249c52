package com.quavivik.commonandroid.form

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * Form field component: the label, the error and the [LPTextInputEditText] inside.
 */
class LPTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs)
