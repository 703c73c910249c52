package com.quavivik.commonandroid.stepper.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Base of the pager dot indicators: keeps one dot per page of [pager] and the dots' look.
 */
abstract class BaseCarouselIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The pages the dots stand for. */
    interface Pager {
        val currentItem: Int
        val count: Int
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
    }

    protected val dots = ArrayList<ImageView>()
    var pager: Pager? = null
        set(value) {
            field = value
            refreshDots()
        }
    var dotsColor: Int = 0
    var dotsSize: Float = 16 * resources.displayMetrics.density
    var dotsSpacing: Float = 4 * resources.displayMetrics.density
    var dotsCornerRadius: Float = dotsSize / 2
    var dotsClickable: Boolean = true

    abstract fun addDot(index: Int)

    abstract fun removeDot(index: Int)

    abstract fun refreshDot(index: Int)

    abstract fun createPageListener(): IndicatorPageListener

    /** Adds or removes dots until there is one per page, then recolours each. */
    fun refreshDots() {
        val count = pager?.count ?: return
        while (dots.size < count) addDot(dots.size)
        while (dots.size > count) removeDot(dots.size - 1)
        dots.indices.forEach { refreshDot(it) }
    }

    protected fun setDotSize(dot: View, size: Int) {
        dot.layoutParams = dot.layoutParams.apply {
            width = size
            height = size
        }
    }

    protected fun isValidIndex(list: List<*>, index: Int) = index >= 0 && index < list.size
}
