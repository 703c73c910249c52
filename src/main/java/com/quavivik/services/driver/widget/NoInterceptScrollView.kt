package com.quavivik.services.driver.widget

import android.view.MotionEvent
import android.widget.ScrollView

/**
 * It never intercepts, so child views always see touch events first.
 */
class NoInterceptScrollView protected constructor() : ScrollView(null) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
