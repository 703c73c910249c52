package com.quavivik.commonandroid.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.quavivik.commonandroid.R

class LPCustomRefreshSpinner @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        // The caller's attrs are passed on to ProgressBar and also read here.
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.LPCustomRefreshSpinner)
        // 0 means the drawable attribute is absent. ContextCompat.getDrawable(0) then throws, so
        // the catch below applies the default.
        val resourceId = array.getResourceId(R.styleable.LPCustomRefreshSpinner_drawable, 0)
        try {
            setIndeterminateDrawable(ContextCompat.getDrawable(this.context, resourceId))
        } catch (e: Exception) {
            // Falls back to the library's spinner when the attribute is missing or invalid
            setIndeterminateDrawable(ContextCompat.getDrawable(this.context, R.drawable.refresh_spinner_default))
        }
        // This runs after either branch, because the try catches every Exception from the first
        // lookup.
        array.recycle()
    }
}
