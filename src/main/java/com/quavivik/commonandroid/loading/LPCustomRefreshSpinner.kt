package com.quavivik.commonandroid.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.quavivik.commonandroid.R.drawable as DrawableRes
import com.quavivik.commonandroid.R.styleable as StyleableResources

class LPCustomRefreshSpinner @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        // The caller's attrs are passed on to ProgressBar and also read here.
        val array = this.context.obtainStyledAttributes(attrs, StyleableResources.LPCustomRefreshSpinner)
        // 0 means the drawable attribute is absent. ContextCompat.getDrawable(0) then throws, so
        // the catch below applies the default.
        val resourceId = array.getResourceId(StyleableResources.LPCustomRefreshSpinner_drawable, 0)
        try {
            setIndeterminateDrawable(ContextCompat.getDrawable(this.context, resourceId))
        } catch (e: Exception) {
            // Falls back to the library's spinner when the attribute is missing or invalid
            setIndeterminateDrawable(ContextCompat.getDrawable(this.context, DrawableRes.refresh_spinner_default))
        }
        // This runs after either branch, because the try catches every Exception from the first
        // lookup.
        array.recycle()
    }
}
