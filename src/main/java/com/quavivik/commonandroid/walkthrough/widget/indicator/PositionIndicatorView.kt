/*
 * Inflates a layout into this frame and shows a horizontal row of position indicators through a
 * RecyclerView backed by PositionIndicatorAdapter, which gets the active and inactive colors.
 * Callers set the count with setQuantity and the highlighted entry with setActivePosition, and
 * both calls just forward to the adapter.
 */
package com.quavivik.commonandroid.walkthrough.widget.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import indicator.PositionIndicatorAdapter
import com.quavivik.commonandroid.R.id as IdRes
import com.quavivik.commonandroid.R.layout as LayoutRes
import resources.TaskListRequest

class PositionIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inactiveColor = TaskListRequest.i
    private val activeColor = TaskListRequest.h

    private val initialQuantity = 1
    private var adapter: PositionIndicatorAdapter? = null

    init {
        inflate(context, LayoutRes.q, this)

        val indicatorRecyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(IdRes.i0)

        adapter = PositionIndicatorAdapter(
            activeColor,
            inactiveColor
        )

        // The adapter already exists at this point, so the null-checked call reaches it and the
        // row starts with one indicator before the adapter is attached to the list.
        setQuantity(initialQuantity)

        indicatorRecyclerView.apply {
            this.adapter = this@PositionIndicatorView.adapter
            // The third argument, false, keeps the indicators in left-to-right order instead of
            // reversing them.
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
            setHasFixedSize(false)
        }
    }

    fun setActivePosition(index: Int) {
        adapter?.setActivePosition(index)
    }

    fun setQuantity(quantity: Int) {
        adapter?.setQuantity(quantity)
    }
}
