package com.quavivik.commonandroid.stepper.utils

/**
 * What a dot indicator does as its pager scrolls and settles.
 */
interface IndicatorPageListener {
    val dotCount: Int

    fun onPageScrolled(selectedPosition: Int, nextPosition: Int, positionOffset: Float)

    fun onPageSelected(position: Int)
}
