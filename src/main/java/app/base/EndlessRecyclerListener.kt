/*
 * Runs the same paging logic as EndlessNestedScrollListener, but as a RecyclerView scroll listener
 * that checks only downward scrolls (dy > 0).
 */
package app.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessRecyclerListener(
    private val layoutManager: LinearLayoutManager, private val startPage: Int = 1,
    private val visibleThreshold: Int = 2, private val onLoad: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var previousTotalItemCount = 0
    private var lastVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var currentPage = startPage
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {

            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager.itemCount
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // loading starts as true, so the first downward scroll that sees any items only arms
            // the listener and advances currentPage. The first onLoad call therefore gets
            // startPage + 1, which is 2 with the defaults.
            if (loading) {
                if (totalItemCount > previousTotalItemCount) {
                    loading = false
                    previousTotalItemCount = totalItemCount
                    currentPage += 1
                }
            }

            if (!loading && totalItemCount - visibleItemCount <= lastVisibleItem + visibleThreshold) {
                loading = true
                onLoad(currentPage)
            }
        }
    }

    /**
     * Setting previousTotalItemCount back to 0 lets the next growth in the item count arm loading
     * again.
     */
    fun reset() {
        currentPage = startPage
        previousTotalItemCount = 0
        loading = true
    }
}
