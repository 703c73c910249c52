/*
 * An ItemTouchHelper callback that lets task rows be dragged up or down but not swiped. Each
 * onMove step passes the source and target positions to TaskMoveListener. fromPosition remembers
 * where the drag began, and toPosition holds the latest target. When the drag ends, clearView asks
 * the adapter to highlight the final position if the row actually moved. It then resets both
 * positions and restores the row's alpha, which onSelectedChanged dimmed to 0.5 when the drag
 * began.
 */
package task.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class TaskSwipeCallback(
    private val listener: TaskMoveListener
) : ItemTouchHelper.Callback() {

    private var fromPosition = DEFAULT_HIGHLIGHT_POSITION
    private var toPosition = DEFAULT_HIGHLIGHT_POSITION

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlag =
            ItemTouchHelper.UP or ItemTouchHelper.DOWN

        // The swipe flags are 0, so swiping is disabled and onSwiped does nothing.
        return makeMovementFlags(dragFlag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val source = viewHolder.adapterPosition
        val destination = target.adapterPosition

        // Only the first move of a drag sets fromPosition, and later steps keep it. Example:
        // dragging row 1 down two rows calls onMove with 1→2 and then 2→3, leaving from at 1 and
        // to at 3.
        if (fromPosition == DEFAULT_HIGHLIGHT_POSITION) fromPosition = source
        toPosition = destination

        // The listener receives each single step, not the whole drag, so it must move the item for
        // every call.
        listener.onTaskMoved(source, destination)

        // Returning true tells ItemTouchHelper the move was applied. The listener is expected to
        // have updated the adapter to match.
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // A drag that ends where it started (from 1, to 1), or one with no onMove call, gets no
        // highlight.
        if (fromPosition != DEFAULT_HIGHLIGHT_POSITION && toPosition != DEFAULT_HIGHLIGHT_POSITION && fromPosition != toPosition) {
            updateHighlight(
                recyclerView,
                toPosition
            )
        }

        // Both positions are reset so that the next drag records a fresh start position.
        fromPosition = DEFAULT_HIGHLIGHT_POSITION
        toPosition = DEFAULT_HIGHLIGHT_POSITION

        viewHolder.itemView.apply {
            alpha = 1f
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.5f
        }
    }

    // for UI
    private fun updateHighlight(
        recyclerView: RecyclerView,
        toPosition: Int
    ) {
        // Throws ClassCastException if the adapter is not the task list's adapter.
        val adapter = recyclerView.adapter as ProductTypeResources
        // The highlight uses only the final drop position, not the start position.
        adapter.setHighlightPosition(toPosition)
    }

    interface TaskMoveListener {
        fun onTaskMoved(fromPosition: Int, toPosition: Int)
    }

    private companion object {
        /**
         * -1 marks that no drag movement has been recorded yet.
         */
        const val DEFAULT_HIGHLIGHT_POSITION = -1
    }
}
