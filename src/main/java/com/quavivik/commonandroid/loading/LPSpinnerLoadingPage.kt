/*
 * Plain FrameLayout; @JvmOverloads also generates a context-only constructor for Java callers.
 */
package com.quavivik.commonandroid.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LPSpinnerLoadingPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
