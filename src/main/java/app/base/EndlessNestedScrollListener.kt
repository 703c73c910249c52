/*
 * Requests paged loading as a NestedScrollView scrolls down over a RecyclerView. Each downward
 * scroll reads the child count, the item count and the last visible position. Once new items have
 * arrived and the end is within visibleThreshold, it calls onLoad with the next page number. The
 * loading flag blocks further calls until the item count grows, and reset goes back to startPage
 * for a new list.
 */
package app.base

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessNestedScrollListener(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager, private val startPage: Int = 1,
    private val visibleThreshold: Int = 2, private val onLoad: (Int) -> Unit
) : NestedScrollView.OnScrollChangeListener {

    private var previousTotal = 0
    private var lastVisible = 0
    private var visibleCount = 0
    private var totalCount = 0
    private var currentPage = startPage
    private var loading = true

    override fun onScrollChange(nestedScrollView: NestedScrollView, dx: Int, dy: Int, oldScrollX: Int, oldScrollY: Int) {
        if (dy > 0) {

            visibleCount = recyclerView.childCount
            totalCount = layoutManager.itemCount
            lastVisible = layoutManager.findLastVisibleItemPosition()

            if (loading) {
                if (totalCount > previousTotal) {
                    loading = false
                    previousTotal = totalCount
                    currentPage += 1
                }
            }

            // For example, with 20 items, 10 children, last visible position 8 and threshold 2, 20
            // - 10 = 10 <= 8 + 2, so onLoad runs.
            if (!loading && totalCount - visibleCount <= lastVisible + visibleThreshold) {
                loading = true
                onLoad(currentPage)
            }
        }
    }

    fun reset() {
        currentPage = startPage
        previousTotal = 0
        loading = true
    }
}
