/*
 * Button that wraps its context in R.style.buttonTheme before the AppCompatButton superclass
 * resolves any styles.
 */
package com.quavivik.commonandroid.button

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import com.quavivik.commonandroid.R
import app.resources.ids2.ResourceIdGroupOne

/**
 * Button component
 */
class LPButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : AppCompatButton(ContextThemeWrapper(context, R.style.buttonTheme), attrs, defStyleAttr) {

    /**
     * Used for XML inflation, this constructor supplies ResourceIdGroupOne.firstId as the default
     * style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, ResourceIdGroupOne.firstId)
}
