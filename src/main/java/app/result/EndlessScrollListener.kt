/*
 * Tracks RecyclerView scrolling and fires two callbacks. onLoadMore fires when the first visible
 * item comes within five items of the unseen tail, and onBottomReached fires when the vertical
 * scroll passes a percentage threshold. A loading flag paired with the last seen item count stops
 * onLoadMore from repeating until the adapter grows, and a triggered flag limits onBottomReached
 * to once per crossing.
 */
package app.result

import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
    abstract fun onLoadMore()

    /**
     * When scrolling reaches a designated percentage prior to the end of the dataset.
     * The percentage threshold defaults to 75%
     */
    open fun onBottomReached() {}

    constructor(bottomPercentageThreshold: kotlin.Float = 75.0f) {
        threshold = bottomPercentageThreshold
    }

    /**
     * Item count seen when the last load finished; loading stays true until the total grows past
     * this.
     */
    private var previousTotal: kotlin.Int = 0
    private var loading: kotlin.Boolean = true
    private var triggered: kotlin.Boolean = false

    private val threshold: kotlin.Float

    override fun onScrolled(recyclerView: RecyclerView, dx: kotlin.Int, dy: kotlin.Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.getChildCount()
        val totalItemCount = recyclerView.getLayoutManager()?.itemCount ?: 0

        var firstVisibleItem = 0

        if (recyclerView.getLayoutManager() is androidx.recyclerview.widget.LinearLayoutManager) {
            val linearLayoutManager = recyclerView.getLayoutManager() as androidx.recyclerview.widget.LinearLayoutManager
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        } else if (recyclerView.getLayoutManager() is androidx.recyclerview.widget.GridLayoutManager) {
            val gridLayoutManager = recyclerView.getLayoutManager() as androidx.recyclerview.widget.GridLayoutManager
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition()
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // Example: 40 items, 8 visible, first visible at 27; 40 - 8 = 32 <= 27 + 5, so a load is
        // requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)) {
            onLoadMore()
            loading = true
        }

        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        val scrollExtent = recyclerView.computeVerticalScrollExtent()
        val scrollRange = recyclerView.computeVerticalScrollRange()

        // Offset as a share of the scrollable distance, e.g. offset 750 over range 1800 minus
        // extent 800 gives 75%.
        val scrolledPercentage = scrollOffset * 100f / (scrollRange - scrollExtent)

        // triggered resets only once the percentage drops below the threshold again.
        if (scrolledPercentage > threshold && !triggered) {
            onBottomReached()
            triggered = true
        } else if (scrolledPercentage < threshold) {
            triggered = false
        }
    }
}
