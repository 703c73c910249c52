/*
 * Shows a list of courier tasks and keeps their selection on the task objects themselves. setItems
 * copies the given task references into the adapter's list, and every tick writes the task's
 * isSelected flag, whether it comes from the checkbox, a row tap, selectAll or clearSelection.
 * getUnselectedTasks reads those flags back, so the caller's task objects carry the same
 * selection. Single ticks report to both onSelectedChange and the listener set with
 * setTaskSelectionListener.
 */
package transfertask

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTaskBinding
import com.quavivik.services.driver.domain.task.entity.CourierTask
import task.list.TaskSelectionListener

/**
 * The task rows of a transfer: on the selection screen each row can be ticked (the task's own
 * isSelected flag), on the transfer detail it only opens the task. A row's body opens the task,
 * its address opens the map.
 */
class TaskGroupMapper(
    private val onClick: ((CourierTask) -> Unit)? = null,
    private val onNavigateClick: ((CourierTask) -> Unit)? = null,
    private val onSelectedChange: ((CourierTask, Boolean) -> Unit)? = null,
    private val isSelectable: Boolean = true,
) : RecyclerView.Adapter<TaskGroupMapper.ViewHolder>() {

    private val items = mutableListOf<CourierTask>()
    private var selectionListener: TaskSelectionListener? = null

    fun setTaskSelectionListener(listener: TaskSelectionListener) {
        selectionListener = listener
    }

    fun setItems(tasks: List<CourierTask>) {
        items.clear()
        items.addAll(tasks)
        notifyDataSetChanged()
    }

    fun submitTasks(tasks: List<CourierTask>) = setItems(tasks)

    fun selectAll() = setAllSelected(true)

    fun clearSelection() = setAllSelected(false)

    /**
     * Reads the flags at call time. With nothing ticked it returns every task, and with no items
     * it returns an empty list.
     */
    fun getUnselectedTasks(): List<CourierTask> = items.filterNot { it.isSelected }

    /**
     * Walks every item, so onSelectedChange fires once per task even when the flag already had
     * that value. selectionListener is not called on this path.
     */
    private fun setAllSelected(selected: Boolean) {
        items.forEach {
            it.isSelected = selected
            onSelectedChange?.invoke(it, selected)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val itemBinding: ItemTaskBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(task: CourierTask) = with(itemBinding) {
            taskContent.tvTitle.text = task.fullName
            taskContent.tvAddress.text = task.address
            taskContent.tvNumber.text = task.entityId
            layoutSelector.isVisible = isSelectable
            // The listener is detached before isChecked is set. A recycled holder still carries
            // the previous task's listener, which would otherwise write this row's state into that
            // other task and report the change.
            cbSelect.setOnCheckedChangeListener(null)
            cbSelect.isChecked = task.isSelected
            cbSelect.setOnCheckedChangeListener { _, checked ->
                task.isSelected = checked
                onSelectedChange?.invoke(task, checked)
                selectionListener?.onTaskSelected(task)
            }
            layoutTaskItem.setOnClickListener {
                // In selectable mode a row tap flips the checkbox, which runs the checked listener
                // above, so it reports exactly like a checkbox tap and onClick is not called.
                if (isSelectable) cbSelect.isChecked = !cbSelect.isChecked else onClick?.invoke(task)
            }
            taskContent.tvAddress.setOnClickListener { onNavigateClick?.invoke(task) }
        }
    }
}
