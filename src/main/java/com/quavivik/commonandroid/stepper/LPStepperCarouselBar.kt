/*
 * Builds one plain View per page of a ViewPager2 adapter inside this horizontal LinearLayout. The
 * current page gets one drawable resource and every other page gets another. setViewPager stores
 * the pager and calls rebuildDots. rebuildDots clears the layout and calls addDotView for each
 * page in order, so each child's index equals its page index.
 */
package com.quavivik.commonandroid.stepper

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class LPStepperCarouselBar protected constructor() : LinearLayout(null) {
    private var dotMargin: Int = 0
    private var dotWidth: Int = 0
    private var dotHeight: Int = 0
    private var selectedDrawableId: Int = 0
    private var unselectedDrawableId: Int = 0

    /**
     * [ViewPager2] instance
     */
    lateinit var lpViewPager: ViewPager2

    private var lastPosition = 0

    /**
     * Whether tapping a dot moves the pager to that page
     */
    private var clickable = false

    /**
     * Adds the dot at dotWidth by dotHeight, then weight 1 shares the leftover width evenly and
     * dotMargin pads both sides of each dot.
     */
    private fun addDotView(backgroundDrawableId: Int, index: Int) {
        val view = View(context)
        view.setBackgroundResource(backgroundDrawableId)
        // The listener is attached only if clickable is already set when the dot is built;
        // existing dots do not pick up later changes.
        if (clickable) {
            view.setOnClickListener { v ->
                lpViewPager.setCurrentItem(index, true)
            }
        }

        this@LPStepperCarouselBar.addView(view, dotWidth, dotHeight)
        val viewLayoutParameters = view.layoutParams
                as LayoutParams
        viewLayoutParameters.weight = 1F
        viewLayoutParameters.leftMargin = dotMargin
        viewLayoutParameters.rightMargin = dotMargin
        view.layoutParams = viewLayoutParameters
    }

    private fun rebuildDots() {
        this@LPStepperCarouselBar.removeAllViews()
        // When there is no adapter or no items, the layout is left empty.
        val dotsCount = lpViewPager.adapter?.itemCount ?: 0
        if (dotsCount <= 0) {
            return
        }

        val currentPosition = lpViewPager.currentItem
        // For 3 pages with current item 1, dots 0 and 2 get the unselected drawable and dot 1 gets
        // the selected one.
        for (i in 0 until dotsCount) {
            if (currentPosition == i) {
                addDotView(selectedDrawableId, i)
            } else {
                addDotView(unselectedDrawableId, i)
            }
        }
    }

    /**
     * Set [ViewPager2] instance in order to manage the indicator
     */
    fun setViewPager(viewPager: ViewPager2) {
        // Throws IllegalStateException with this message when the pager has no adapter yet.
        check(!(viewPager.adapter == null)) { "You have to set an adapter to the view pager before initializing the stepper carousel bar !" }
        lpViewPager = viewPager

        if (lpViewPager.adapter == null) {
            return
        }

        // -1 marks that no earlier position has been recorded.
        lastPosition = -1
        rebuildDots()
        lpViewPager.n(null)
        lpViewPager.g(null)
        lpViewPager.currentItem
        throw NullPointerException()
    }
}
