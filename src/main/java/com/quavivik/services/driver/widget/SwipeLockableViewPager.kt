/*
 * A ViewPager that handles touch only while swipePagingEnabled is true. Otherwise both touch hooks
 * return false, and drags never move pages.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Override of [ViewPager] that disable swipe transition
 */
class SwipeLockableViewPager @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null
) : ViewPager(context, attrSet) {

    // Swipe paging is disabled by default.
    private var swipePagingEnabled: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled means the pager never takes gestures from its children.
        return if (swipePagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // false leaves the event unconsumed, so it goes on to the parent instead of moving pages.
        return if (swipePagingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    fun setSwipePagingEnabled(swipeEnabled: Boolean) {
        // Takes effect from the next touch event; pages can still be changed in code with
        // setCurrentItem.
        swipePagingEnabled = swipeEnabled
    }
}
