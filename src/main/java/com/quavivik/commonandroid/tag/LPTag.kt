package com.quavivik.commonandroid.tag

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.quavivik.commonandroid.R

/**
 * Tag component: a short label on a rounded background.
 */
class LPTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setBackgroundResource(R.drawable.lp_tag_background)
    }
}
