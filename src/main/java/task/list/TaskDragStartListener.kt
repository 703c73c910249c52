/*
 * A callback interface that receives the RecyclerView view holder whose drag is starting.
 */
package task.list

import androidx.recyclerview.widget.RecyclerView

interface TaskDragStartListener {

    fun onDragStart(viewHolder: RecyclerView.ViewHolder)
}
