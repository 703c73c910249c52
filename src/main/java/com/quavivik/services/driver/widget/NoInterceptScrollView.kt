/*
 * ScrollView that never intercepts touch events, so touches are always dispatched to the touched
 * child first.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NoInterceptScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
