/*
 * A RecyclerView adapter shows suggested CourierTask rows, each titled with the task's entityId.
 * setItems replaces the whole internal list and redraws every row. onCreateViewHolder inflates a
 * row binding through inflateBinding, and each bound row forwards taps to the optional
 * onItemClicked callback, so nothing happens when that callback is null.
 */
package app.task.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemTaskSuggestSearchBinding
import com.quavivik.services.driver.domain.task.entity.CourierTask

class TaskListAdapter(
    private val onItemClicked: ((CourierTask) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ViewBindingProvider<ItemTaskSuggestSearchBinding> {
    /**
     * Holds the binding of the most recently inflated row and is reassigned on each inflateBinding
     * call; each row's holder keeps its own binding.
     */
    override lateinit var binding: ItemTaskSuggestSearchBinding
    private val items: MutableList<CourierTask> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return TaskViewHolder(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemTaskSuggestSearchBinding {
        binding = ItemTaskSuggestSearchBinding.inflate(inflater, parent, false)
        return binding
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show here; an empty list clears all rows.
     */
    fun setItems(items: List<CourierTask>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            holder.bind(items[position])
        }
    }

    inner class TaskViewHolder(
        private val itemBinding: ItemTaskSuggestSearchBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: CourierTask) {
            itemBinding.tvTitle.text = item.entityId
            itemView.setOnClickListener {
                onItemClicked?.invoke(item)
            }
        }
    }
}
