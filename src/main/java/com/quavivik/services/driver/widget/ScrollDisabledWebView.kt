/*
 * A WebView whose scrolling is switched off. computeScroll, overScrollBy and scrollTo each pass
 * through to WebView only when isScrollEnabled is true. That private flag is never set to true in
 * this class, so all three do nothing.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ScrollDisabledWebView @JvmOverloads constructor(
    context: Context? = null,
    attrSet: AttributeSet? = null
) : WebView(context, attrSet) {

    private var isScrollEnabled: Boolean = false

    override fun computeScroll() {
        // Skipping the base call stops a fling from advancing the scroll position.
        if (isScrollEnabled)
            super.computeScroll()
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        return if (isScrollEnabled) {
            super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
            )
        } else {
            // No base over-scroll handling runs, and false reports that nothing was clamped.
            false
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        if (isScrollEnabled)
            // Programmatic scroll requests are dropped as well, so the offset stays where it is.
            super.scrollTo(x, y)
    }
}
